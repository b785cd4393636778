/*
 * Abstract view base that calls onAppearanceChanged after each visibility or elevation change,
 * once the superclass has applied the new value. All three constructors pass their arguments
 * unchanged to the matching BaseView constructor.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;

public abstract class AppearanceTrackingView extends BaseView {
    private boolean needsRefresh;
    private boolean pending;

    public AppearanceTrackingView(Context context) {
        super(context);
    }

    public AppearanceTrackingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppearanceTrackingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override // android.view.View
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The hook runs after super, so it sees the visibility already applied; elevation changes
        // follow the same order.
        onAppearanceChanged();
    }

    @Override // android.view.View
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        onAppearanceChanged();
    }
}
