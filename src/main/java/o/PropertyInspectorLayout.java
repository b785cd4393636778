/*
 * A CoordinatorLayout that hosts one property inspector at a time inside a bottom sheet child,
 * which is created hidden at construction. showInspector swaps in a new inspector and may put a
 * transparent touch-catching view behind it. It then sets the bottom padding, takes a lock from ce
 * and shows the sheet. The sheet's hide callback leads to clearInspector, which calls the lock's d
 * method, strips extra children and detaches the inspector. Listeners in the shared set are told
 * when an inspector is prepared, shown and removed. fitSystemWindows turns the side and top insets
 * into margins and hands the bottom inset, plus an extra inset set by callers, to updateLayout,
 * which pads the sheet, the inspector and this layout.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pspdfkit.R;
import com.pspdfkit.internal.ce;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mg;
import com.pspdfkit.internal.qb;
import com.pspdfkit.internal.qq;
import com.pspdfkit.internal.ve;
import com.pspdfkit.internal.views.inspector.bottomsheet.a;
import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Special layout for properly laying out property inspectors.
 * <p>
 * This layout will automatically handle system padding insets such that your inspector is safely inside the window.
 */
public class PropertyInspectorLayout extends CoordinatorLayout implements InspectorHost {

    public final ve<InspectorHost.InspectorListener> listeners = new ve<>();
    /**
     * Added as a child at construction; clearInspector re-adds it whenever other children have to
     * be removed.
     */
    a<PropertyInspector> bottomSheet;
    /**
     * The inspector currently hosted, or null; isShowing compares against it by identity.
     */
    PropertyInspector mInspector;

    /**
     * Extra bottom inset from setBottomInset, reset to zero each time the inspector is cleared.
     */
    private int bottomInset;
    /**
     * Bottom system window inset last passed to fitSystemWindows.
     */
    private int systemBottomInset;
    private boolean mDrawUnderBottomInset = false;

    /**
     * Value returned by ce.a in showInspector; clearInspector calls its d method.
     */
    private ce.d inspectorLock;

    public PropertyInspectorLayout(Context context) {
        super(context);
        initViews(context, null, 0);
    }

    public PropertyInspectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs, 0);
    }

    public PropertyInspectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    private void initViews(Context context, AttributeSet attrs, int defaultStyle) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final PropertyInspectorLayout layout = this;

        // Reads the elevation attribute, falling back to the library's inspector elevation
        // dimension when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.elevation}, defaultStyle, 0);

        int elevationAttr = a.getDimensionPixelOffset(0, context.getResources().getDimensionPixelOffset(R.dimen.pspdf__inspector_elevation));
        a.recycle();

        ElevationHelper.setElevation(this, elevationAttr);

        bottomSheet = new a<>(getContext());
        bottomSheet.setCallback(new a.a_2() {
            private com.pspdfkit.internal.ui.a.b mPendingLock;

            @Override
            public void onShow(a bottomSheet) {
                if (mInspector != null) {
                    for (InspectorHost.InspectorListener listener : listeners) {
                        listener.onDisplayPropertyInspector(mInspector);
                    }
                    // Keeps the value returned by qb.a so that onHide can pass it to qb.b and then
                    // drop it.
                    mPendingLock = qb.a(layout.getContext(), mPendingLock);
                }

                if (mInspector != null) {
                    mInspector.requestFocus();
                }
            }

            @Override
            public void onHide(a bottomSheet) {
                if (mInspector != null) {

                    for (InspectorHost.InspectorListener listener : listeners) {
                        listener.onRemovePropertyInspector(mInspector);
                    }

                    mInspector.effectTypeIsVoIP();

                    if (mPendingLock != null) {
                        qb.b(layout.getContext(), mPendingLock);
                        mPendingLock = null;
                    }
                }

                // Runs even when no inspector is set, so the extra children and the bottom inset
                // are reset after every hide.
                clearInspector();
                ce.f(layout);
            }
        });
        // The bottom sheet starts out hidden.
        bottomSheet.setVisibility(GONE);

        this.addView(bottomSheet);
    }

    /**
     * Does nothing until an inspector is set, so inset changes made before that take effect only
     * when showInspector calls this.
     */
    private void updateLayout() {
        if (mInspector == null) {
            return;
        }

        // The bottom sheet is inset by the system window inset plus the extra bottom inset.
        bottomSheet.setBottomInset(systemBottomInset + bottomInset);

        final PropertyInspector inspector = mInspector;
        final int inspectorBottomPadding = systemBottomInset + bottomInset;
        // Requests a layout only when the padding value actually changes, which avoids extra
        // layout passes.
        if (inspector.BuiltInFictitiousFunctionClassFactory != inspectorBottomPadding) {
            inspector.BuiltInFictitiousFunctionClassFactory = inspectorBottomPadding;
            inspector.requestLayout();
        }

        // Example: a system inset of 48 with a navigation bar of 48 gives padding 48; when
        // navigation is hidden the bar size counts as 0, and since 0 is below 48 the padding stays
        // 0.
        int safeBottomInset = 0;
        if (!mDrawUnderBottomInset) {
            Activity activity = qq.a(this);
            boolean isFullscreen = (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
            int navigationBarSize = isFullscreen ? 0 : mg.a(activity);
            // Only pad by the system inset when the navigation bar covers it.
            if (navigationBarSize >= systemBottomInset) {
                safeBottomInset = systemBottomInset;
            }
        }

        // Only the bottom padding changes; the other sides keep their current values.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), safeBottomInset);
    }

    private void clearInspector() {
        if (inspectorLock != null) {
            inspectorLock.d();
        }

        ce.f(this);

        // Remove every child except the bottom sheet, such as the touch-catching background view.
        if (getChildCount() > 1 || getChildAt(0) != bottomSheet) {
            removeAllViews();
            addView(bottomSheet);
        }

        if (mInspector != null) {
            mInspector.effectTypeIsVoIP();
            mInspector.setCancelListener(null);
            mInspector = null;
        }

        bottomInset = 0;
    }

    @Override
    public final boolean isShowing(PropertyInspector inspector) {
        ik.a(inspector, "inspector");
        return mInspector == inspector;
    }

    @Override
    public final void addListener(InspectorHost.InspectorListener listener) {
        this.listeners.a(listener);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Apply the left, top and right system window insets as margins.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            marginParams.leftMargin = insets.left;
            marginParams.topMargin = insets.top;
            marginParams.rightMargin = insets.right;
            this.setLayoutParams(marginParams);
        }

        // Kept so that later calls to updateLayout, from setBottomInset or showInspector, reuse
        // the last system inset.
        systemBottomInset = insets.bottom;

        updateLayout();
        // Returning false means the insets are not reported as consumed.
        return false;
    }

    @Override
    public final boolean showInspector(PropertyInspector inspector, boolean animated) {
        // Asking to show the inspector that is already hosted does nothing and returns false.
        if (mInspector != null && mInspector == inspector) {
            return false;
        }

        // A current inspector gets the same ce.e and sheet a calls that dismissInspector makes,
        // here always with false, before the new one takes its place.
        if (mInspector != null) {
            ce.e(this);
            bottomSheet.a(false);
        }
        mInspector = inspector;
        mInspector.setCancelListener(new InspectorCancelListener(this));

        if (inspector.ProtoBufTypeBuilder) {
            // Add a transparent touch-catching view behind the inspector if the inspector wants it.
            View dimmerView = new View(getContext());
            dimmerView.setOnTouchListener(new BackgroundTouchListener(this));
            dimmerView.setBackgroundColor(Color.TRANSPARENT);
            dimmerView.setSoundEffectsEnabled(false);
            // Inserted at index 0 so it sits behind the bottom sheet; clearInspector removes it
            // again.
            addView(dimmerView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // Called only after mInspector is set, because updateLayout returns early while it is
        // null.
        updateLayout();

        bottomSheet.setContentView(inspector);

        inspectorLock = ce.a(this, new InspectorLockCallback(this, inspector));

        for (InspectorHost.InspectorListener listener : listeners) {
            listener.onPreparePropertyInspector(mInspector);
        }

        // The sheet is shown without animation when the lock's b method returns true, even if
        // animated was requested.
        this.bottomSheet.b(animated && !this.inspectorLock.b());

        return true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window runs the same reset as a hide: the lock's d method is called and the
        // inspector is detached.
        clearInspector();
    }

    @Override
    public void setBottomInset(int bottomInset) {
        if (this.bottomInset == bottomInset) {
            return;
        }
        this.bottomInset = bottomInset;
        updateLayout();
    }

    @Override
    public void setDrawUnderBottomInset(boolean drawUnderBottomInset) {
        if (mDrawUnderBottomInset != drawUnderBottomInset) {
            mDrawUnderBottomInset = drawUnderBottomInset;
            updateLayout();
        }
    }

    /**
     * Always disabled; the insets are applied manually in {@link #fitSystemWindows(Rect)}.
     */
    @Override
    public void setFitsSystemWindows(boolean fitSystemWindows) {
        super.setFitsSystemWindows(false);
    }

    @Override
    public final boolean dismissInspector(boolean animated) {
        // Returns false when no inspector is set, and true after asking the sheet to hide.
        if (mInspector == null) {
            return false;
        }
        ce.e(this);
        bottomSheet.a(animated);
        return true;
    }
}
