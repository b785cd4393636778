/*
 * A Drawable that hands drawing, bounds, state, level, tint, hotspot and size queries to an inner
 * drawable. It registers itself as that drawable's callback, so redraw and scheduling requests
 * from the inner drawable are reissued on the wrapper and reach whoever hosts the wrapper.
 * Swapping the inner drawable detaches the old one's callback before attaching the new one. The
 * delegating methods use the inner drawable with no null check, so it must be set before the
 * wrapper is drawn or queried.
 */
package o;

import androidx.core.graphics.drawable.DrawableCompat;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

public class WrappedDrawable extends Drawable implements Drawable.Callback {
    /**
     * Holds the inner drawable, which is replaced only through setWrappedDrawable so that callback
     * registration stays paired with it.
     */
    private Drawable wrappedDrawable;

    public WrappedDrawable(Drawable wrappedDrawable) {
        // The constructor goes through the setter so that the callback is registered from the
        // start.
        setWrappedDrawable(wrappedDrawable);
    }

    public void draw(@NonNull Canvas canvas) {
        wrappedDrawable.draw(canvas);
    }

    protected void onBoundsChange(@NonNull Rect bounds) {
        // Because bounds are forwarded here, calling setBounds on the wrapper resizes the inner
        // drawable to the same rectangle.
        wrappedDrawable.setBounds(bounds);
    }

    public void setChangingConfigurations(int configs) {
        wrappedDrawable.setChangingConfigurations(configs);
    }

    public int getChangingConfigurations() {
        return wrappedDrawable.getChangingConfigurations();
    }

    public void setDither(boolean dither) {
        wrappedDrawable.setDither(dither);
    }

    public void setFilterBitmap(boolean filter) {
        wrappedDrawable.setFilterBitmap(filter);
    }

    public void setAlpha(int alpha) {
        wrappedDrawable.setAlpha(alpha);
    }

    public void setColorFilter(ColorFilter colorFilter) {
        wrappedDrawable.setColorFilter(colorFilter);
    }

    public boolean isStateful() {
        return wrappedDrawable.isStateful();
    }

    public boolean setState(@NonNull int[] stateSet) {
        return wrappedDrawable.setState(stateSet);
    }

    @NonNull
    public int[] getState() {
        return wrappedDrawable.getState();
    }

    public void jumpToCurrentState() {
        wrappedDrawable.jumpToCurrentState();
    }

    public Drawable getCurrent() {
        return wrappedDrawable.getCurrent();
    }

    public boolean setVisible(boolean visible, boolean restart) {
        // The wrapper's own visibility flag is updated through super first.
        return super.setVisible(visible, restart) || wrappedDrawable.setVisible(visible, restart);
    }

    public int getOpacity() {
        return wrappedDrawable.getOpacity();
    }

    @NonNull
    public Region getTransparentRegion() {
        return wrappedDrawable.getTransparentRegion();
    }

    public int getIntrinsicWidth() {
        return wrappedDrawable.getIntrinsicWidth();
    }

    public int getIntrinsicHeight() {
        return wrappedDrawable.getIntrinsicHeight();
    }

    public int getMinimumWidth() {
        return wrappedDrawable.getMinimumWidth();
    }

    public int getMinimumHeight() {
        return wrappedDrawable.getMinimumHeight();
    }

    public boolean getPadding(@NonNull Rect padding) {
        return wrappedDrawable.getPadding(padding);
    }

    public void invalidateDrawable(@NonNull Drawable who) {
        // An invalidation from the inner drawable becomes an invalidation of the wrapper, so the
        // host redraws the wrapper.
        invalidateSelf();
    }

    public void scheduleDrawable(@NonNull Drawable what, @NonNull Runnable what2, long when) {
        // The drawable argument named what is not used. The runnable is scheduled on the wrapper's
        // own callback at the given time.
        scheduleSelf(what2, when);
    }

    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        unscheduleSelf(what);
    }

    protected boolean onLevelChange(int level) {
        // The level is forwarded, and the result reports whether the inner drawable's appearance
        // changed.
        return wrappedDrawable.setLevel(level);
    }

    public void setAutoMirrored(boolean mirrored) {
        // DrawableCompat is used so the call works across API levels.
        DrawableCompat.setAutoMirrored(wrappedDrawable, mirrored);
    }

    public boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(wrappedDrawable);
    }

    public void setTint(int tintColor) {
        // Tinting is applied to the inner drawable, not to the wrapper itself.
        DrawableCompat.setTint(wrappedDrawable, tintColor);
    }

    public void setTintList(ColorStateList tint) {
        DrawableCompat.setTintList(wrappedDrawable, tint);
    }

    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableCompat.setTintMode(wrappedDrawable, tintMode);
    }

    public void setHotspot(float x, float y) {
        DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }

    public Drawable getWrappedDrawable() {
        return wrappedDrawable;
    }

    public void setWrappedDrawable(Drawable wrappedDrawable) {
        Drawable oldDrawable = this.wrappedDrawable;
        if (oldDrawable != null) {
            // Clearing the old drawable's callback stops it from invalidating or scheduling on
            // this wrapper.
            oldDrawable.setCallback(null);
        }

        this.wrappedDrawable = wrappedDrawable;
        if (wrappedDrawable != null) {
            // Registering as the callback routes the new drawable's invalidations through the
            // wrapper.
            wrappedDrawable.setCallback(this);
        }
    }
}
