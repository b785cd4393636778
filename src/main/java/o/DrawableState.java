/*
 * Shared constant state for a tinted drawable wrapper: it keeps a tint list, a tint mode, changing
 * configurations and a delegate state, and builds new drawables from them.
 */
package o;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

final class DrawableState extends Drawable.ConstantState {
    ColorStateList tintList = null;
    PorterDuff.Mode tintMode = TintDrawable.defaultTintMode;
    int changingConfigurations;
    Drawable.ConstantState delegate;

    DrawableState(DrawableState drawableState) {
        // A null source leaves the defaults: no tint list and TintDrawable's default mode.
        if (drawableState != null) {
            this.changingConfigurations = drawableState.changingConfigurations;
            this.delegate = drawableState.delegate;
            this.tintList = drawableState.tintList;
            this.tintMode = drawableState.tintMode;
        }
    }

    @Override
    public final Drawable newDrawable() {
        return newDrawable((Resources) null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        // API 21 and later get DrawableCompatImpl, and older versions get TintDrawable; both are
        // built from this state.
        if (Build.VERSION.SDK_INT >= 21) {
            return new DrawableCompatImpl(this, resources);
        }
        return new TintDrawable(this, resources);
    }

    @Override
    public final int getChangingConfigurations() {
        int i = this.changingConfigurations;
        Drawable.ConstantState constantState = this.delegate;
        // Own and delegate flags are ORed, so 0x1 and 0x4 give 0x5; a missing delegate adds
        // nothing.
        return (constantState != null ? constantState.getChangingConfigurations() : 0) | i;
    }
}
