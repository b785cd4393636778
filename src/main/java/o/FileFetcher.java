/*
 * Fetches a local file for an image-loading pipeline: Factory wraps the data object in a
 * FileFetcher, and fetch returns a source result over that file. The result carries a MIME type
 * looked up from the file extension and is marked as a disk source.
 */
package o;

import android.webkit.MimeTypeMap;

import coil.decode.DataSource;

import java.io.File;

import kotlin.coroutines.Continuation;
import kotlin.io.FilesKt;

public final class FileFetcher implements Fetcher {
  private final File file;

  @Override
  public final Object fetch(Continuation<? super FetchResult> continuation) {
    FilePath path = FilePath.Companion.fromFile(FilePath.Companion, this.file);
    FileSystem fileSystem = FileSystem.SYSTEM;
    BufferedSource source = (BufferedSource) new SourceLoader(path, fileSystem, null, null);
    // The lookup returns null when the extension is empty or unknown.
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
          FilesKt.getExtension(this.file));

    return (new SourceResult(source, mimeType, DataSource.DISK));
  }

  public static final class Factory implements Fetcher.Factory {

    @Override
    public final Fetcher create(Object data, FetchOptions options) {
      // Throws ClassCastException if data is not a File.
      return (Fetcher) (new FileFetcher((File) data));
    }

  }

  public FileFetcher(File file) {
    this.file = file;
  }
}
