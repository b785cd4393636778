/*
 * Gives a card a rounded background drawable and keeps the card's shadow padding in step with that
 * background. applyCardStyle must run first: it installs the RoundedCardBackground that
 * getDelegate later casts back out of the host. Radius, color, max elevation and padding are
 * stored on that background. Elevation is set directly on the anchor view. Changes to the
 * compat-padding or corner-overlap flags go back through updateRadius, which updates the
 * background and then recomputes the host's shadow padding.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

public class CardViewDelegateImpl implements CardRenderer
{
    @Override
    public void applyCardStyle(final CardHost cardView, final Context context, final ColorStateList list, final float radius, final float elevation, final float padding) {
        // The background holds the color list and radius, and the other methods read their state
        // back from it.
        final RoundedCardBackground background = new RoundedCardBackground(list, radius);
        cardView.setBackground(background);
        final View view = cardView.getAnchorView();
        // Clipping to the outline makes child content follow the background's rounded corners.
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // The padding is stored only after the background is installed, because updateRadius
        // reaches it through getDelegate.
        this.updateRadius(cardView, padding);
    }
    
    @Override
    public void setRadius(final CardHost cardView, final float radius) {
        this.getDelegate(cardView).setRadius(radius);
    }
    
    @Override
    public void updateRadius(final CardHost cardView, final float padding) {
        // Both host flags are passed along, so the background sees the current compat-padding and
        // corner-overlap settings together with the padding value.
        this.getDelegate(cardView).setPadding(padding, cardView.getUseCompatPadding(), cardView.getPreventCornerOverlap());
        // Runs after the background is updated, so the shadow padding is computed from the new
        // values.
        this.updatePadding(cardView);
    }
    
    @Override
    public float getRadius(final CardHost cardView) {
        return this.getDelegate(cardView).getRadius();
    }
    
    @Override
    public float getMinWidth(final CardHost cardView) {
        // The minimum size is twice the corner radius, e.g. 6f gives 12f.
        return this.getRadius(cardView) * 2.0f;
    }
    
    @Override
    public float getMinHeight(final CardHost cardView) {
        // Same rule as the width, because the rounded corners take up the same extent on both
        // axes.
        return this.getRadius(cardView) * 2.0f;
    }
    
    @Override
    public float getMaxElevation(final CardHost cardView) {
        return this.getDelegate(cardView).getMaxElevation();
    }
    
    @Override
    public void setElevation(final CardHost cardView, final float elevation) {
        // Unlike the other settings, elevation is kept on the view, not on the background.
        cardView.getAnchorView().setElevation(elevation);
    }
    
    @Override
    public float getElevation(final CardHost cardView) {
        return cardView.getAnchorView().getElevation();
    }
    
    @Override
    public void updatePadding(final CardHost cardView) {
        if (!cardView.getUseCompatPadding()) {
            // Without compat padding, no room is kept for the shadow.
            cardView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        final float radius = this.getRadius(cardView);
        final float maxElevation = this.getMaxElevation(cardView);
        final float calculateHorizontalPadding = CardMath.calculateHorizontalPadding(radius, maxElevation, cardView.getPreventCornerOverlap());
        final float calculateVerticalPadding = CardMath.calculateVerticalPadding(radius, maxElevation, cardView.getPreventCornerOverlap());
        // Values are rounded up, so a fractional result such as 3.2 gives 4 pixels and the shadow
        // is never cut off. Left and right use the horizontal value, and top and bottom use the
        // vertical value.
        cardView.setShadowPadding((int)Math.ceil(calculateHorizontalPadding), (int)Math.ceil(calculateVerticalPadding), (int)Math.ceil(calculateHorizontalPadding), (int)Math.ceil(calculateVerticalPadding));
    }
    
    @Override
    public void onCompatPaddingChanged(final CardHost cardView) {
        // Re-applies the value that getMaxElevation reports, so only the changed flag alters the
        // result.
        this.updateRadius(cardView, this.getMaxElevation(cardView));
    }
    
    @Override
    public void onPreventCornerOverlapChanged(final CardHost cardView) {
        this.updateRadius(cardView, this.getMaxElevation(cardView));
    }
    
    @Override
    public void setCardBackgroundColor(final CardHost cardView, final ColorStateList baseColor) {
        this.getDelegate(cardView).setBaseColor(baseColor);
    }
    
    @Override
    public ColorStateList getCardBackgroundColor(final CardHost cardView) {
        return this.getDelegate(cardView).getBaseColor();
    }
    
    private RoundedCardBackground getDelegate(final CardHost cardView) {
        // Throws ClassCastException if the host's background was replaced after applyCardStyle.
        return (RoundedCardBackground)cardView.getBackground();
    }
    
    @Override
    public void initializeStatic() {
    }
}
