/*
 * Adapts a bitmap transformation to an animated drawable by running it once on the drawable's
 * first frame. It then hands both the transformation and the transformed frame to the drawable's
 * frame loader. Equality, hashing and the disk cache key all defer to the wrapped bitmap
 * transformation, so two wrappers around equal delegates count as the same transformation.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import java.security.MessageDigest;

public final class AnimatedDrawableTransformation implements Transformation<AnimatedDrawable> {
   private final Transformation<Bitmap> delegate;

   public AnimatedDrawableTransformation(Transformation<Bitmap> delegate) {
      if (delegate == null) {
         throw new NullPointerException("Argument must not be null");
      } else {
         this.delegate = delegate;
      }
   }

   @Override
   public Resource<AnimatedDrawable> transform(Context context, Resource<AnimatedDrawable> resource, int outWidth, int outHeight) {
      AnimatedDrawable drawable = resource.get();
      BitmapPool bitmapPool = Glide.get(context).bitmapPool;
      Bitmap firstFrame = drawable.state.frameLoader.firstFrame;
      Resource<Bitmap> frameResource = new BitmapResource(firstFrame, bitmapPool);
      Resource<Bitmap> transformed = this.delegate.transform(context, frameResource, outWidth, outHeight);
      // The temporary wrapper around the first frame is recycled only when the delegate produced a
      // different resource, because an unchanged result still holds that bitmap.
      if (!frameResource.equals(transformed)) {
         frameResource.recycle();
      }

      Bitmap transformedFrame = transformed.get();
      Transformation<Bitmap> transformation = this.delegate;
      drawable.state.frameLoader.setFrameTransformation(transformation, transformedFrame);
      // The original resource is returned as is; the transformation takes effect through the frame
      // loader, not through a new resource.
      return resource;
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof AnimatedDrawableTransformation) {
         AnimatedDrawableTransformation otherTransformation = (AnimatedDrawableTransformation)other;
         return this.delegate.equals(otherTransformation.delegate);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.delegate.hashCode();
   }

   @Override
   public void updateDiskCacheKey(MessageDigest messageDigest) {
      this.delegate.updateDiskCacheKey(messageDigest);
   }
}
