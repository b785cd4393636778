/*
 * A BitmapPool that keeps nothing: get and getDirty allocate a new bitmap on every call, release
 * recycles it at once, and clearMemory and trimMemory do nothing.
 */
package o;

import android.graphics.Bitmap;

public class ReadonlySharedFlow implements BitmapPool {
   @Override
   public final Bitmap get(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public final Bitmap getDirty(int width, int height, Bitmap.Config config) {
      return Bitmap.createBitmap(width, height, config);
   }

   @Override
   public void release(Bitmap bitmap) {
      bitmap.recycle();
   }

   @Override
   public final void clearMemory() {
   }

   @Override
   public final void trimMemory(int level) {
   }
}
