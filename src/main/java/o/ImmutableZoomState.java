/*
 * Immutable holder of four zoom values: the current zoom ratio, its maximum and minimum, and a
 * linear zoom figure. The values are fixed at construction and the getters return them unchanged.
 * equals and hashCode both work on the float bit patterns, so the two agree with each other.
 */
package o;

final class ImmutableZoomState extends ZoomState {
   private final float zoomRatio;
   private final float maxZoomRatio;
   private final float minZoomRatio;
   private final float linearZoom;

   /**
    * The argument order is zoom ratio, maximum, minimum, then linear zoom; swapping maximum and
    * minimum still compiles.
    */
   ImmutableZoomState(float zoomRatio, float maxZoomRatio, float minZoomRatio, float linearZoom) {
      this.zoomRatio = zoomRatio;
      this.maxZoomRatio = maxZoomRatio;
      this.minZoomRatio = minZoomRatio;
      this.linearZoom = linearZoom;
   }

   @Override
   public final float getZoomRatio() {
      return this.zoomRatio;
   }

   @Override
   public final float getMaxZoomRatio() {
      return this.maxZoomRatio;
   }

   @Override
   public final float getMinZoomRatio() {
      return this.minZoomRatio;
   }

   @Override
   public final float getLinearZoom() {
      return this.linearZoom;
   }

   @Override
   public final String toString() {
      float zoomRatio = this.zoomRatio;
      float maxZoomRatio = this.maxZoomRatio;
      float minZoomRatio = this.minZoomRatio;
      float linearZoom = this.linearZoom;
      byte capacity = 104;
      StringBuilder builder = new StringBuilder(capacity);
      builder.append("ImmutableZoomState{zoomRatio=");
      builder.append(zoomRatio);
      builder.append(", maxZoomRatio=");
      builder.append(maxZoomRatio);
      builder.append(", minZoomRatio=");
      builder.append(minZoomRatio);
      builder.append(", linearZoom=");
      builder.append(linearZoom);
      builder.append("}");
      return builder.toString();
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (other == this) {
         return true;
      } else {
         // Any ZoomState implementation can compare equal, since the other side is read through
         // its getters rather than its fields.
         if (other instanceof ZoomState) {
            ZoomState state = (ZoomState)other;
            // Comparing bit patterns makes NaN equal NaN and treats 0.0f and -0.0f as different,
            // unlike the == operator.
            if ((Float.floatToIntBits(this.zoomRatio) != Float.floatToIntBits(state.getZoomRatio()) || Float.floatToIntBits(this.maxZoomRatio) != Float.floatToIntBits(state.getMaxZoomRatio()) || Float.floatToIntBits(this.minZoomRatio) != Float.floatToIntBits(state.getMinZoomRatio()) || Float.floatToIntBits(this.linearZoom) != Float.floatToIntBits(state.getLinearZoom()))) {
               result = false;
            }

            return result;
         } else {
            return false;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each field's bits are folded in turn with XOR and a multiply by 1000003, so the order of
      // the fields changes the hash.
      return (((Float.floatToIntBits(this.zoomRatio) ^ 1000003) * 1000003 ^ Float.floatToIntBits(this.maxZoomRatio)) * 1000003 ^ Float.floatToIntBits(this.minZoomRatio)) * 1000003 ^ Float.floatToIntBits(this.linearZoom);
   }
}
