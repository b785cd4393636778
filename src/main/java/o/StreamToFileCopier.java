/*
 * Copies an InputStream into a file through a pooled 65536-byte buffer and reports success as a
 * boolean instead of throwing. Any IOException gives false, and the buffer is always returned to
 * the pool.
 */
package o;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamToFileCopier implements DataToFileWriter {

    private final BufferPool bufferPool;

    public StreamToFileCopier(BufferPool bufferPool) {
        this.bufferPool = bufferPool;
    }

    @Override
    public final boolean writeToFile(Object data, File file, WriteOptions options) {
        // data must be an InputStream; options are not used.
        return copy((InputStream) data, file);
    }

    /**
     * The input stream is left open, so closing it stays with the caller.
     */
    private boolean copy(InputStream input, File file) {
        boolean success;
        byte[] buffer = bufferPool.obtain(65536, byte[].class);
        OutputStream output = null;
        try {
            output = new FileOutputStream(file);
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            // Closing inside the try makes a failed close count as a failure; the second close in
            // finally covers the error path.
            output.close();
            success = true;
        } catch (IOException e) {
            success = false;
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            bufferPool.release(buffer);
        }
        return success;
    }
}
