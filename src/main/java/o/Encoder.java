/*
 * Defines a string-keyed cache contract whose snapshots and editors each expose a primary and a
 * secondary path. A snapshot can open an editor, and an editor can finish and return a snapshot.
 * The builder requires a directory before build. It sizes the cache either as a fraction of the
 * directory's filesystem or from a fixed byte count, then creates a DirectoryCache with that size,
 * the directory, the file system and the dispatcher.
 */
package o;

import android.os.StatFs;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public interface Encoder {

    public static final class Builder {
        private CoroutineDispatcher dispatcher = Dispatchers.getIO();
        public Path directory;
        /**
         * Lower bound of 10485760 bytes, 10 MiB. It is also the fallback size when the filesystem
         * cannot be read.
         */
        private long minimumMaxSizeBytes = 10485760;
        private FileSystem fileSystem = FileSystem.SYSTEM;
        private long maximumMaxSizeBytes = 262144000;
        private double maxSizePercent = 0.02;
        private long maxSizeBytes;

        public final Encoder build() {
            long maxSize;
            long computedSize;
            Path path = this.directory;
            if (path == null) {
                throw new IllegalStateException("directory == null".toString());
            }
            if (this.maxSizePercent > 0.0d) {
                // Size the cache as a fraction of the directory's filesystem, clamped to the min and max.
                try {
                    StatFs statFs = new StatFs(new File(path.toString()).getAbsolutePath());
                    // Worked example: 1,000,000 blocks of 4096 bytes give 4,096,000,000 bytes. At
                    // 0.02 that is 81,920,000 bytes, which lies between the bounds and is kept. A
                    // filesystem twenty times larger would yield 1,638,400,000 bytes, which is
                    // clamped to 262144000.
                    computedSize = RangesKt.coerceIn((long) (this.maxSizePercent * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), this.minimumMaxSizeBytes, this.maximumMaxSizeBytes);
                } catch (Exception e) {
                    // Any failure to read the filesystem falls back to the lower bound instead of
                    // failing the build.
                    computedSize = this.minimumMaxSizeBytes;
                }
                maxSize = computedSize;
            } else {
                // A percent of zero or below switches to the fixed maxSizeBytes value.
                maxSize = this.maxSizeBytes;
            }
            return new DirectoryCache(maxSize, this.directory, this.fileSystem, this.dispatcher);
        }
    }

    public interface Editor {
        void finish() throws IOException;

        Snapshot finishAndGet() throws IOException;

        Path getPrimaryPath() throws IOException;

        Path getSecondaryPath() throws IOException;
    }

    public interface Snapshot extends Closeable {
        Editor edit() throws IOException;

        Path getPrimaryPath();

        Path getSecondaryPath();
    }

    FileSystem getFileSystem();

    Editor openEditor(String key) throws IOException;

    Snapshot openSnapshot(String key) throws IOException;
}
