/*
 * Contract for reading and setting an image tint list and its PorterDuff blend mode.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

public interface ImageTintable {
    public ColorStateList getSupportImageTintList();

    public PorterDuff.Mode getSupportImageTintMode();

    public void setSupportImageTintList(ColorStateList tint);

    public void setSupportImageTintMode(PorterDuff.Mode tintMode);
}
