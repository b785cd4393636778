/*
 * Fills a rounded rectangle in a color that follows the drawable's current state, optionally
 * tinted and optionally inset from its bounds. Changes to bounds, radius and padding settings all
 * go through updateBounds, which keeps a float rectangle for drawing and an integer one for the
 * outline in step. The tint filter is rebuilt when the tint list, the tint mode or the state
 * changes. It is attached to the paint only during draw, and only when no other color filter is
 * set.
 */
package app;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

class RoundedRectDrawable extends Drawable
{
    private float cornerRadius;
    private final Paint paint;
    private final RectF boundsF;
    private final Rect boundsI;
    private float shadowSize;
    private boolean addPaddingForCorners;
    private boolean preventCornerOverlap;
    private ColorStateList baseColor;
    private ColorStateList tint;
    private PorterDuff.Mode tintMode;
    private PorterDuffColorFilter tintFilter;
    
    RoundedRectDrawable(final ColorStateList colorStateList, final float cornerRadius) {
        // Defaults are no corner padding, corner overlap prevention on and SRC_IN tint mode; the
        // paint color comes from the list for the current state.
        this.addPaddingForCorners = false;
        this.preventCornerOverlap = true;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.cornerRadius = cornerRadius;
        this.paint = new Paint(5);
        this.applyBaseColor(colorStateList);
        this.boundsF = new RectF();
        this.boundsI = new Rect();
    }
    
    private void applyBaseColor(ColorStateList baseColor) {
        // A null list becomes a single-color list of 0, so baseColor is never null after this.
        if (baseColor == null) {
            baseColor = ColorStateList.valueOf(0);
        }
        this.baseColor = baseColor;
        this.paint.setColor(this.baseColor.getColorForState(this.getState(), this.baseColor.getDefaultColor()));
    }
    
    void setParams(final float shadowSize, final boolean addPaddingForCorners, final boolean preventCornerOverlap) {
        // Unchanged settings return early and skip the bounds recalculation and the redraw.
        if (shadowSize == this.shadowSize && this.addPaddingForCorners == addPaddingForCorners && this.preventCornerOverlap == preventCornerOverlap) {
            return;
        }
        this.shadowSize = shadowSize;
        this.addPaddingForCorners = addPaddingForCorners;
        this.preventCornerOverlap = preventCornerOverlap;
        this.updateBounds(null);
        this.invalidateSelf();
    }
    
    float getShadowSize() {
        return this.shadowSize;
    }
    
    @Override
    public void draw(final Canvas canvas) {
        final Paint paint = this.paint;
        boolean tintApplied = false;
        // The tint is used only when setColorFilter has not put a filter on the paint, and it is
        // removed again afterwards so it never replaces that filter.
        if (this.tintFilter != null && paint.getColorFilter() == null) {
            paint.setColorFilter(this.tintFilter);
            tintApplied = true;
        }
        canvas.drawRoundRect(this.boundsF, this.cornerRadius, this.cornerRadius, paint);
        if (tintApplied) {
            paint.setColorFilter(null);
        }
    }
    
    private void updateBounds(Rect bounds) {
        // Null means recompute from the drawable's current bounds, as setParams and setRadius do.
        if (bounds == null) {
            bounds = this.getBounds();
        }
        this.boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        this.boundsI.set(bounds);
        if (this.addPaddingForCorners) {
            final float calcPaddingY = RoundRectHelper.calcPaddingY(this.shadowSize, this.cornerRadius, this.preventCornerOverlap);
            final float calcPaddingX = RoundRectHelper.calcPaddingX(this.shadowSize, this.cornerRadius, this.preventCornerOverlap);
            // Padding is rounded up and taken off both sides: a horizontal padding of 2.3 insets
            // by 3, so bounds 100 wide become 94. The float rectangle is then copied from the
            // integer one, so drawing and outline match.
            this.boundsI.inset((int)Math.ceil(calcPaddingX), (int)Math.ceil(calcPaddingY));
            this.boundsF.set(this.boundsI);
        }
    }
    
    @Override
    protected void onBoundsChange(final Rect rect) {
        super.onBoundsChange(rect);
        this.updateBounds(rect);
    }
    
    @Override
    public void getOutline(final Outline outline) {
        outline.setRoundRect(this.boundsI, this.cornerRadius);
    }
    
    void setRadius(final float cornerRadius) {
        if (cornerRadius == this.cornerRadius) {
            return;
        }
        this.cornerRadius = cornerRadius;
        this.updateBounds(null);
        this.invalidateSelf();
    }
    
    @Override
    public void setAlpha(final int alpha) {
        this.paint.setAlpha(alpha);
    }
    
    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }
    
    public float getRadius() {
        return this.cornerRadius;
    }
    
    public void setBaseColor(final ColorStateList colorStateList) {
        this.applyBaseColor(colorStateList);
        this.invalidateSelf();
    }
    
    public ColorStateList getBaseColor() {
        return this.baseColor;
    }
    
    @Override
    public void setTintList(final ColorStateList tint) {
        // With either tint or mode null the filter becomes null and draw applies no tint.
        this.tintFilter = this.createTintFilter(this.tint = tint, this.tintMode);
        this.invalidateSelf();
    }
    
    @Override
    public void setTintMode(final PorterDuff.Mode tintMode) {
        this.tintFilter = this.createTintFilter(this.tint, this.tintMode = tintMode);
        this.invalidateSelf();
    }
    
    @Override
    protected boolean onStateChange(final int[] stateSet) {
        final int colorForState = this.baseColor.getColorForState(stateSet, this.baseColor.getDefaultColor());
        final boolean colorChanged = colorForState != this.paint.getColor();
        if (colorChanged) {
            this.paint.setColor(colorForState);
        }
        // Without both tint and mode only a color change needs a redraw; with them the filter is
        // rebuilt and a redraw is always reported.
        if (this.tint == null || this.tintMode == null) {
            return colorChanged;
        }
        this.tintFilter = this.createTintFilter(this.tint, this.tintMode);
        return true;
    }
    
    @Override
    public boolean isStateful() {
        // Stateful when either color list varies by state, so state changes can alter the drawn
        // color or tint.
        return (this.tint != null && this.tint.isStateful()) || (this.baseColor != null && this.baseColor.isStateful()) || super.isStateful();
    }
    
    private PorterDuffColorFilter createTintFilter(final ColorStateList list, final PorterDuff.Mode mode) {
        if (list == null || mode == null) {
            return null;
        }
        // The tint color is looked up for the current state, falling back to 0.
        return new PorterDuffColorFilter(list.getColorForState(this.getState(), 0), mode);
    }
    
    @Override
    public int getOpacity() {
        // translucent
        return -3;
    }
}
