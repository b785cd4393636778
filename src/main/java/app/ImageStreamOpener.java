/*
 * Opens image content behind a content URI, either to read its orientation from the image header
 * or to get a stream on the file the URI resolves to. openStream asks uriQuery for a file path,
 * then opens that path as a file URI through the content resolver. getImageOrientation reads the
 * content URI directly. Most failures become sentinel results: -1 for orientation, null for a
 * stream.
 */
package app;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

final class ImageStreamOpener {
    private static final FileAccess DEFAULT_FILE_ACCESS = new FileAccess();
    private final ContentResolver contentResolver;
    private final UriQuery uriQuery;
    private final BufferPool bufferPool;
    private final FileAccess fileAccess;
    private final List<ImageHeaderParser> parsers;

    ImageStreamOpener(List<ImageHeaderParser> parsers, UriQuery uriQuery, BufferPool bufferPool, ContentResolver contentResolver) {
        this(parsers, DEFAULT_FILE_ACCESS, uriQuery, bufferPool, contentResolver);
    }

    private ImageStreamOpener(List<ImageHeaderParser> parsers, FileAccess fileAccess, UriQuery uriQuery, BufferPool bufferPool, ContentResolver contentResolver) {
        this.fileAccess = fileAccess;
        this.uriQuery = uriQuery;
        this.bufferPool = bufferPool;
        this.contentResolver = contentResolver;
        this.parsers = parsers;
    }

    final int getImageOrientation(Uri uri) {
        InputStream inputStream = null;
        try {
            inputStream = this.contentResolver.openInputStream(uri);
            // The header parsers read the stream using buffers from the pool; the finally block
            // closes the stream whether or not parsing succeeds.
            return ImageHeaderUtils.getOrientation(this.parsers, inputStream, this.bufferPool);
        } catch (IOException | NullPointerException e) {
            // -1 covers both an unreadable stream and a resolver or parser that throws
            // NullPointerException.
            return -1;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    // Nothing to do if closing fails.
                }
            }
        }
    }

    public final InputStream openStream(Uri uri) throws FileNotFoundException {
        String filePathFromUri = getFilePathFromUri(uri);
        if (TextUtils.isEmpty(filePathFromUri)) {
            return null;
        }
        File file = new File(filePathFromUri);
        // A file that exists but has zero length is treated like a missing one, giving null rather
        // than an empty stream.
        if (!file.exists() || 0 >= file.length()) {
            return null;
        }
        Uri fromFile = Uri.fromFile(file);
        try {
            return this.contentResolver.openInputStream(fromFile);
        } catch (NullPointerException e) {
            throw ((FileNotFoundException) new FileNotFoundException(new java.lang.StringBuilder("NPE opening uri: ").append(uri).append(" -> ").append(fromFile).toString()).initCause(e));
        }
    }

    private String getFilePathFromUri(Uri uri) {
        Cursor cursor = null;
        try {
            cursor = this.uriQuery.query(uri);
            if (cursor != null && cursor.moveToFirst()) {
                // The path is the first column of the first row; no cursor or no rows yields null.
                return cursor.getString(0);
            }
            return null;
        } catch (SecurityException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
