/*
 * Receives a drawable as it is attached, detached or changed.
 */
package o;

import android.graphics.drawable.Drawable;

public interface LoadTarget {
    public void onDrawableAttached(Drawable drawable);

    public void onDrawableDetached(Drawable drawable);

    public void onDrawableChanged(Drawable drawable);
}
