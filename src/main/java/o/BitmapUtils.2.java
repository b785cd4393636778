package o;

import android.graphics.Bitmap;
import android.os.Build;

public final class BitmapUtils {
   public static final Bitmap.Config sanitizeConfig(Bitmap.Config config) {
      // A missing config or HARDWARE falls back to ARGB_8888; HARDWARE exists only from API 26.
      if (config == null || Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE) {
         config = Bitmap.Config.ARGB_8888;
      }

      return config;
   }

   public static final int getByteCount(Bitmap bitmap) {
      int byteCount;
      if (!bitmap.isRecycled()) {
         try {
            byteCount = bitmap.getAllocationByteCount();
         } catch (Exception e) {
            // Estimate from pixel size: a 100 x 50 ALPHA_8 bitmap gives 5000 bytes, and ARGB_8888
            // gives 20000.
            byteCount = bitmap.getWidth() * bitmap.getHeight();
            Bitmap.Config config = bitmap.getConfig();
            byte bytesPerPixel;
            if (config == Bitmap.Config.ALPHA_8) {
               bytesPerPixel = 1;
            } else {
               if (config != Bitmap.Config.RGB_565 && config != Bitmap.Config.ARGB_4444) {
                  if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.RGBA_F16) {
                     bytesPerPixel = 8;
                  } else {
                     bytesPerPixel = 4;
                  }
               } else {
                  bytesPerPixel = 2;
               }
            }

            byteCount *= bytesPerPixel;
         }

         return byteCount;
      } else {
         // A recycled bitmap has no size to report, so this fails at once.
         throw new IllegalStateException(("Cannot obtain size for recycled bitmap: " + bitmap + " [" + bitmap.getWidth() + " x " + bitmap.getHeight() + "] + " + bitmap.getConfig()).toString());
      }
   }
}
