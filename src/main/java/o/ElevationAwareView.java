/*
 * A view that reapplies its layout features whenever it is attached, shown or hidden, or given a
 * new elevation. Before layout it applies those features to the container. After layout it shrinks
 * its own widget to zero size. It must sit inside a ConstraintContainer, whose layout params are
 * cast in updatePostLayout.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

public class ElevationAwareView extends LayoutHelperView {

    public ElevationAwareView(Context context) {
        super(context);
    }

    public ElevationAwareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElevationAwareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void init(AttributeSet attrs) {
        super.init(attrs);

        // Runs after the parent's init, so this value replaces whatever the parent set.
        useViewMeasure = false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        refreshLayoutFeatures();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        refreshLayoutFeatures();
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);

        refreshLayoutFeatures();
    }

    @Override
    protected final void updatePreLayout(ConstraintContainer container) {
        applyLayoutFeatures(container);
    }

    @Override
    public final void updatePostLayout() {
        // The cast throws ClassCastException if the view's parent layout params are not
        // ConstraintContainer.LayoutParams.
        final ConstraintContainer.LayoutParams layoutParams =
                (ConstraintContainer.LayoutParams) getLayoutParams();
        // Zeroing both sides after each layout leaves the widget with no width or height.
        layoutParams.widget.setWidth(0);
        layoutParams.widget.setHeight(0);
    }
}
