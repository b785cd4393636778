/*
 * Contract for a target that reports readiness and takes a background drawable and bounds.
 */
package app;

import android.graphics.drawable.Drawable;

public interface BackgroundSurface {
   boolean isReady();

   void setBackgroundDrawable(Drawable drawable);

   void setBounds(int left, int top, int right, int bottom);
}
