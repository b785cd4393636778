/*
 * Stream and byte helpers: copying a whole stream or an exact byte count through an 8192-byte
 * buffer, widening int arrays to long arrays, prefix matching and hex formatting, plus thin
 * wrappers over android.system.Os file-descriptor calls and MediaMetadataRetriever.setDataSource.
 */
package o;

import android.media.MediaDataSource;
import android.media.MediaMetadataRetriever;
import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StreamUtils {
   /**
    * Copies until read returns -1 and returns the byte count; the int total wraps past
    * Integer.MAX_VALUE bytes, and the output is neither flushed nor closed.
    */
   public static int copy(InputStream in, OutputStream out) throws IOException {
      byte[] buffer = new byte[8192];
      int total = 0;

      while(true) {
         int read = in.read(buffer);
         if (read == -1) {
            return total;
         }

         total += read;
         out.write(buffer, 0, read);
      }
   }

   /**
    * Short reads just loop again; 10000 bytes takes reads of at most 8192 each, such as 8192 then
    * 1808. A remaining of zero or less copies nothing.
    */
   public static void copyExactly(InputStream in, OutputStream out, int remaining) throws IOException {
      byte[] buffer = new byte[8192];

      while(remaining > 0) {
         int count = Math.min(remaining, 8192);
         // At end of stream read returns -1, which fails the check below.
         count = in.read(buffer, 0, count);
         // Only end of stream means the input ended before the requested amount was copied.
         if (count == -1) {
            throw new IOException("Failed to copy the given amount of bytes from the inputstream to the output stream.");
         }

         remaining -= count;
         out.write(buffer, 0, count);
      }

   }

   /**
    * An int[] is widened into a new long[], a long[] comes back as the same instance, and anything
    * else, null included, gives null.
    */
   static long[] toLongArray(Object value) {
      if (value instanceof int[]) {
         int[] ints = (int[])value;
         long[] longs = new long[ints.length];

         for(int i = 0; i < ints.length; ++i) {
            longs[i] = (long)ints[i];
         }

         return longs;
      } else if (value instanceof long[]) {
         return (long[])value;
      } else {
         return null;
      }
   }

   /**
    * A null prefix or a shorter array gives false, and an empty prefix matches any array.
    */
   static boolean startsWith(byte[] bytes, byte[] prefix) {
      if (prefix != null) {
         if (bytes.length < prefix.length) {
            return false;
         } else {
            for(int i = 0; i < prefix.length; ++i) {
               if (bytes[i] != prefix[i]) {
                  return false;
               }
            }

            return true;
         }
      } else {
         return false;
      }
   }

   static String toHex(byte[] bytes) {
      int length = bytes.length;
      StringBuilder builder = new StringBuilder(8);

      for(int i = 0; i < bytes.length; ++i) {
         // Two lowercase hex digits per byte; %02x formats a negative byte as unsigned, so byte -1
         // becomes "ff".
         builder.append(String.format("%02x", bytes[i]));
      }

      return builder.toString();
   }

   public static class OsCompat {
      /**
       * Thin wrappers that report failures as ErrnoException, not IOException.
       */
      static FileDescriptor dup(FileDescriptor descriptor) throws ErrnoException {
         return Os.dup(descriptor);
      }

      /**
       * Returns the new file offset; whence takes the OsConstants SEEK_ values.
       */
      public static long lseek(FileDescriptor descriptor, long offset, int whence) throws ErrnoException {
         return Os.lseek(descriptor, offset, whence);
      }

      static void close(FileDescriptor descriptor) throws ErrnoException {
         Os.close(descriptor);
      }
   }

   static class MediaRetrieverCompat {
      static void setDataSource(MediaMetadataRetriever retriever, MediaDataSource source) {
         retriever.setDataSource(source);
      }
   }
}
