/*
 * Builds a corner path by calling reset on the path with a start point of (0, radius*scale) and
 * then drawing a line to the corner's far end.
 */
package o;

public final class ArcEventMapper extends CornerShape {
   float previousValue = -1.0f;

   @Override
   public final void buildCornerPath(PathBuilder path, float angle, float scale, float radius) {
      path.reset(0.0F, radius * scale, 180.0F, 90.0F);
      // sin(90°) is 1 and sin(0°) is 0, so the line ends at (radius*scale, 0); radius 4 with scale
      // 2 gives (8, 0).
      float x = (float)(Math.sin(Math.toRadians(90.0)) * (double)radius * (double)scale);
      float y = (float)(Math.sin(Math.toRadians(0.0)) * (double)radius * (double)scale);
      path.lineTo(x, y);
   }
}
