/*
 * Hosts one menu list inside a scroll view whose direction follows the toolbar position read from
 * the parent's layout params. A horizontal scroller is used when that position is TOP, and a
 * vertical one otherwise. onMeasure creates each scroller lazily and moves the shared menu view
 * between them when the position changes. onLayout then places whichever scroller is attached. The
 * rounded background is rebuilt with the stored color after a color change, on bounds changes and
 * when a scroller is created.
 */
package o;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout.LayoutParams.Position;

import java.util.List;

public final class ContextualToolbarMenuContainer extends ViewGroup {
    private ScrollView verticalScrollView;
    private HorizontalScrollView horizontalScrollView;
    /**
     * The single menu instance; it moves between the two scrollers, so it must leave one before it
     * is added to the other.
     */
    final MenuListView menuView;
    private final int fadingEdgeLength;
    /**
     * Stored so updateBackground can rebuild the rounded drawable in the same color after a
     * position change.
     */
    private int backgroundColor;

    public ContextualToolbarMenuContainer(Context context) {
        this(context, (AttributeSet)null);
    }

    public ContextualToolbarMenuContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContextualToolbarMenuContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.menuView = new MenuListView(context, attrs, defStyleAttr);
        this.menuView.setIsSubmenu(true);
        this.fadingEdgeLength = com.pspdfkit.internal.qq.a(this.getContext(), 48);
    }

    /**
     * Rounds only the two corners facing away from the docked edge. Radii come as x,y pairs in the
     * order top-left, top-right, bottom-right, bottom-left. So TOP rounds the bottom pair, LEFT
     * rounds the right pair, and any other position rounds the left pair.
     */
    private void updateBackground() {
        ToolbarCoordinatorLayout.LayoutParams.Position position = this.getCurrentPosition();
        GradientDrawable background = new GradientDrawable();
        background.setShape(0);
        float[] radii;
        if (position == Position.TOP) {
            radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 8.0F, 8.0F, 8.0F, 8.0F};
        } else if (position == Position.LEFT) {
            radii = new float[]{0.0F, 0.0F, 8.0F, 8.0F, 8.0F, 8.0F, 0.0F, 0.0F};
        } else {
            radii = new float[]{8.0F, 8.0F, 0.0F, 0.0F, 0.0F, 0.0F, 8.0F, 8.0F};
        }

        background.setCornerRadii(radii);
        background.setColor(this.backgroundColor);
        ViewBackgroundHelper.setBackground(this, background);
    }

    /**
     * Reads the parent's layout params, not this view's own, and prefers
     * BuiltInFictitiousFunctionClassFactory over effectTypeIsVoIP; with no such parent or params
     * it falls back to TOP.
     */
    Position getCurrentPosition() {
        Position position = Position.TOP;
        if (this.getParent() instanceof CoordinatorLayoutParent) {
            ToolbarCoordinatorLayout.LayoutParams lp = (ToolbarCoordinatorLayout.LayoutParams)((CoordinatorLayoutParent)this.getParent()).getLayoutParams();
            if (lp != null) {
                position = lp.BuiltInFictitiousFunctionClassFactory != null ? lp.BuiltInFictitiousFunctionClassFactory : lp.effectTypeIsVoIP;
            }
        }

        return position;
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b){
        if (changed) {
            this.updateBackground();
        }

        // Only the scroller matching the current position is laid out, at the origin and at its
        // measured size.
        if (this.getCurrentPosition() == Position.TOP) {
            if (this.horizontalScrollView != null) {
                this.horizontalScrollView.layout(0, 0, this.horizontalScrollView.getMeasuredWidth(), this.horizontalScrollView.getMeasuredHeight());
            }
        } else if (this.verticalScrollView != null) {
            this.verticalScrollView.layout(0, 0, this.verticalScrollView.getMeasuredWidth(), this.verticalScrollView.getMeasuredHeight());
        }

    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode;
        int size;
        if (this.getCurrentPosition() == Position.TOP) {
            if (this.horizontalScrollView == null) {
                this.horizontalScrollView = new HorizontalScrollView(this.getContext());
                this.horizontalScrollView.setHorizontalScrollBarEnabled(false);
                this.horizontalScrollView.setHorizontalFadingEdgeEnabled(true);
                this.horizontalScrollView.setFadingEdgeLength(this.fadingEdgeLength);
                this.updateBackground();
            }

            // A view can have only one parent, so the vertical scroller is detached and emptied
            // before the menu goes into the horizontal one; otherwise addView would throw.
            if (this.verticalScrollView != null && this.verticalScrollView.getParent() == this) {
                this.removeView(this.verticalScrollView);
                this.verticalScrollView.removeAllViews();
            }

            // The parent is null on first use, after switching back from the other direction, or
            // after removeAllViews, so the menu is reattached in each case.
            if (this.horizontalScrollView.getParent() == null) {
                this.horizontalScrollView.addView(this.menuView);
                this.addView(this.horizontalScrollView);
            }

            mode = MeasureSpec.getMode(widthMeasureSpec);
            size = MeasureSpec.getSize(widthMeasureSpec);
            // -2147483648 is MeasureSpec.AT_MOST. If the content is larger than the limit, the
            // limit shrinks to getFittingSize while the mode stays the same. For example, 620 of
            // content against a 500 limit is measured with getFittingSize(500).
            if (mode == -2147483648 && this.menuView.getContentSize() > size) {
                size = this.menuView.getFittingSize(size);
            }

            this.horizontalScrollView.measure(MeasureSpec.makeMeasureSpec(size, mode), heightMeasureSpec);
            // The container takes exactly the scroller's measured size.
            this.setMeasuredDimension(this.horizontalScrollView.getMeasuredWidth(), this.horizontalScrollView.getMeasuredHeight());
        } else {
            if (this.verticalScrollView == null) {
                this.verticalScrollView = new ScrollView(this.getContext());
                this.verticalScrollView.setVerticalScrollBarEnabled(false);
                this.verticalScrollView.setVerticalFadingEdgeEnabled(true);
                this.verticalScrollView.setFadingEdgeLength(this.fadingEdgeLength);
                this.updateBackground();
            }

            if (this.horizontalScrollView != null && this.horizontalScrollView.getParent() == this) {
                this.removeView(this.horizontalScrollView);
                this.horizontalScrollView.removeAllViews();
            }

            if (this.verticalScrollView.getParent() == null) {
                this.verticalScrollView.addView(this.menuView);
                this.addView(this.verticalScrollView);
            }

            mode = MeasureSpec.getMode(heightMeasureSpec);
            size = MeasureSpec.getSize(heightMeasureSpec);
            // Same clamp as the horizontal branch, applied to the height.
            if (mode == -2147483648 && this.menuView.getContentSize() > size) {
                size = this.menuView.getFittingSize(size);
            }

            this.verticalScrollView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, mode));
            this.setMeasuredDimension(this.verticalScrollView.getMeasuredWidth(), this.verticalScrollView.getMeasuredHeight());
        }

    }

    @Override
    public final void removeAllViews() {
        // The menu is also pulled out of whichever scroller holds it and emptied, so the next
        // measure pass reattaches it.
        super.removeAllViews();
        if (this.menuView.getParent() instanceof ViewGroup) {
            ((ViewGroup)this.menuView.getParent()).removeView(this.menuView);
        }
        this.menuView.removeAllViews();
    }

    @Override
    public final void setBackgroundColor(int color) {
        // Replaces the plain color background: the color is stored, passed on to the menu, and
        // applied through the rounded drawable.
        this.backgroundColor = color;
        this.menuView.setBackgroundColor(color);
        this.updateBackground();
    }

    public final void setMenuItems(List<ContextualToolbarMenuItem> menuItems) {
        this.menuView.setMenuItems(menuItems);
    }
}
