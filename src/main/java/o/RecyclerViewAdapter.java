/*
 * Adapts an android.media.Image to the ImageProxy interface. The constructor wraps each plane once
 * and builds a fixed ImageInfo. Later accessors read through to the Image while holding this
 * object's monitor. Each PlaneAdapter locks on itself, not on the outer object.
 */
package o;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

final class RecyclerViewAdapter implements ImageProxy {
   private final Image image;
   private final RecyclerViewAdapter.PlaneAdapter[] planes;
   private final ImageInfo imageInfo;

   RecyclerViewAdapter(Image image) {
      super();
      this.image = image;
      Image.Plane[] imagePlanes = image.getPlanes();
      // getPlanes may return null; an empty array is kept instead, so getPlanes here never returns
      // null.
      if (imagePlanes != null) {
         this.planes = new RecyclerViewAdapter.PlaneAdapter[imagePlanes.length];

         for(int i = 0; i < imagePlanes.length; ++i) {
            this.planes[i] = new RecyclerViewAdapter.PlaneAdapter(imagePlanes[i]);
         }
      } else {
         this.planes = new RecyclerViewAdapter.PlaneAdapter[0];
      }

      // ImageInfo is fixed at construction from an empty tag bundle, the image timestamp, 0 and a
      // new identity Matrix, so getImageInfo needs no lock.
      this.imageInfo = ImmutableImageInfo.create(TagBundle.emptyBundle(), image.getTimestamp(), 0, new Matrix());
   }

   @Override
   public final void close() {
      synchronized(this) {
         // Once closed, the Image's getters throw IllegalStateException, so format, size and plane
         // reads fail after this.
         this.image.close();
      }
   }

   @Override
   public final void setCropRect(Rect rect) {
      synchronized(this) {
         this.image.setCropRect(rect);
      }
   }

   @Override
   public final int getFormat() {
      int format;
      synchronized(this) {
         format = this.image.getFormat();
      }

      return format;
   }

   @Override
   public final int getHeight() {
      int height;
      synchronized(this) {
         height = this.image.getHeight();
      }

      return height;
   }

   @Override
   public final int getWidth() {
      int width;
      synchronized(this) {
         width = this.image.getWidth();
      }

      return width;
   }

   @Override
   public final ImageProxy.PlaneProxy[] getPlanes() {
      RecyclerViewAdapter.PlaneAdapter[] planes;
      synchronized(this) {
         // Returns the array built in the constructor, not a copy, so every call yields the same
         // PlaneAdapter instances.
         planes = this.planes;
      }

      return planes;
   }

   @Override
   public final ImageInfo getImageInfo() {
      return this.imageInfo;
   }

   @Override
   public final Image getImage() {
      Image image;
      synchronized(this) {
         image = this.image;
      }

      return image;
   }

   static final class PlaneAdapter implements ImageProxy.PlaneProxy {
      private final Image.Plane plane;

      PlaneAdapter(Image.Plane plane) {
         super();
         this.plane = plane;
      }

      @Override
      public final int getRowStride() {
         int rowStride;
         // The lock here is the PlaneAdapter, so plane reads never wait on the outer adapter's
         // methods.
         synchronized(this) {
            rowStride = this.plane.getRowStride();
         }

         return rowStride;
      }

      @Override
      public final int getPixelStride() {
         int pixelStride;
         synchronized(this) {
            pixelStride = this.plane.getPixelStride();
         }

         return pixelStride;
      }

      @Override
      public final ByteBuffer getBuffer() {
         ByteBuffer buffer;
         synchronized(this) {
            buffer = this.plane.getBuffer();
         }

         return buffer;
      }
   }
}
