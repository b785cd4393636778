/*
 * Compresses a bitmap to a file when called and returns that file's share URI, wrapped by
 * CallResults. The constructor stores all five inputs. A non-null path is resolved through
 * AppFiles. A null path gets a new uniquely named file in the share directory.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public final class BitmapSaver implements Callable {
    private Bitmap bitmap;
    private int quality;
    private Context context;
    private Bitmap.CompressFormat format;
    private String path = null;

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        File file;
        String str = this.path;
        Context context = this.context;
        Bitmap.CompressFormat compressFormat = this.format;
        Bitmap bitmap = this.bitmap;
        int i = this.quality;
        if (str != null) {
            file = AppFiles.getFile(context, str);
        } else {
            // PNG gets ".png", WEBP gets an empty suffix, and every other format gets ".jpg".
            String suffix = compressFormat == Bitmap.CompressFormat.PNG ? ".png" : compressFormat == Bitmap.CompressFormat.WEBP ? "" : ".jpg";
            File directory = ShareFiles.getShareDir(context);
            // File.createTempFile throws an IOException if the target directory does not exist, so
            // the directory is created first.
            directory.mkdirs();
            file = File.createTempFile("bitmap_", suffix, directory);
            // Only the unique name is kept. The empty placeholder is removed, and FileOutputStream
            // creates the file again below.
            file.delete();
        }
        // Try-with-resources closes the buffered stream, flushing it, before the URI is built.
        try (OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            bitmap.compress(compressFormat, i, outputStream);
        }
        return CallResults.wrap(ShareFiles.getUriForFile(context, file));
    }

    public BitmapSaver(String str, Context context, Bitmap.CompressFormat compressFormat, Bitmap bitmap, int i) {
        this.path = str;
        this.context = context;
        this.format = compressFormat;
        this.bitmap = bitmap;
        this.quality = i;
    }
}
