/*
 * Encoder that writes a ByteBuffer to a file through ByteBufferUtil.toFile and reports success as
 * a boolean, turning an IOException into false; the options are not read.
 */
package o;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferWriter implements Encoder {
   @Override
   public final boolean encode(Object data, File file, Options options) {
      ByteBuffer buffer = (ByteBuffer)data;

      boolean written;
      try {
         ByteBufferUtil.toFile(buffer, file);
         written = true;
      } catch (IOException e) {
         written = false;
      }

      return written;
   }
}
