/*
 * Lays out navigation item views in one row, centered in its parent, and splits the offered width
 * among them. onMeasure picks fixed or shifting sizing from the label visibility mode and the
 * visible item count, fills itemWidths with one width per child, then measures each child exactly
 * to its width. onLayout reads those measured widths back to place the children side by side,
 * mirrored for right-to-left. The four width limits come from dimension resources read once in the
 * constructor.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.R;

public final class BottomNavigationItemsLayout extends NavigationMenuLayout {
    /**
     * Read only by onMeasure; when false, even the shifting mode falls back to equal widths.
     */
    boolean itemHorizontalTranslationEnabled;
    private final int maxItemWidth;
    private final int minItemWidth;
    private final int maxActiveItemWidth;
    private final int minActiveItemWidth;
    /**
     * Per-child widths written by onMeasure and used in its final pass. Indexes match child
     * indexes, GONE children get 0, and the array has room for five children.
     */
    private int[] itemWidths;

    public BottomNavigationItemsLayout(Context context) {
        super(context);
        // Wrap-content and centered, so the row is only as wide as its items and sits in the
        // middle of its parent.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        Resources res = getResources();
        this.maxItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        this.minItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        this.maxActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.minActiveItemWidth = res.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
        itemWidths = new int[5];
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final NavigationMenu menu = this.menu;
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int directChildCount = menu.getVisibleItems().size();
        final int totalCount = getChildCount();
        // Every child gets the full offered height exactly, whatever mode the parent used for
        // height.
        final int heightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        // Shifting layout: mode -1 uses it for more than three items, otherwise only mode 0 does
        int shiftingMode;
        if (this.labelVisibilityMode == -1
              ? directChildCount <= 3
              : this.labelVisibilityMode != 0) {
            shiftingMode = 0;
        } else {
            shiftingMode = 1;
        }

        if (shiftingMode != 0 && itemHorizontalTranslationEnabled) {

            final View activeChild = getChildAt(selectedItemPosition);
            // The active item's preferred width starts at minActiveItemWidth, so it never falls
            // below that floor unless the fit cap on the next lines lowers it.
            int activeItemPreferredWidth = minActiveItemWidth;

            if (activeChild.getVisibility() != GONE) {
                activeChild.measure(MeasureSpec.makeMeasureSpec(maxActiveItemWidth, MeasureSpec.AT_MOST), heightSpec);
                activeItemPreferredWidth = Math.max(activeItemPreferredWidth, activeChild.getMeasuredWidth());
            }

            final int inactiveCount = directChildCount - ((activeChild.getVisibility() != GONE)
                                                          ? 1 : 0);

            // The preferred width is capped at maxActiveItemWidth and also reduced so that each
            // inactive item can still get minItemWidth.
            final int activeItemWidth = Math.min(width - minItemWidth * inactiveCount, Math.min(activeItemPreferredWidth, maxActiveItemWidth));
            // Example: width 1003, five items, active width 200: the inactive width is min(803 / 4
            // = 200, maxItemWidth). With maxItemWidth of at least 200, extra is 3, so the first
            // three visible children get one more pixel. With no inactive items the divisor is 1.
            final int inactiveItemWidth = Math.min((width - activeItemWidth) /
                                                  ((inactiveCount == 0
                                                    ? 1 : inactiveCount)), maxItemWidth);

            int extra = width - activeItemWidth - inactiveItemWidth * inactiveCount;
            for (int i = 0; i < totalCount; i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    itemWidths[i] = (i == selectedItemPosition) ? activeItemWidth : inactiveItemWidth;
                    if (extra > 0) {
                        itemWidths[i]++;
                        extra--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        } else {
            final int visibleCount = directChildCount;
            // Equal shares capped at maxActiveItemWidth. For example, 1002 over four items gives
            // 250 each with extra 2, so the first two visible children get 251. An empty menu
            // divides by 1.
            final int maxAvailable = width / (visibleCount != 0 ? visibleCount : 1);
            final int itemWidth = Math.min(maxAvailable, maxActiveItemWidth);
            int extra = width - itemWidth * visibleCount;
            for (int i = 0; i < totalCount; i++) {
                if (getChildAt(i).getVisibility() != GONE) {
                    itemWidths[i] = itemWidth;
                    if (extra > 0) {
                        itemWidths[i]++;
                        extra--;
                    }
                } else {
                    itemWidths[i] = 0;
                }
            }
        }
        int totalWidth = 0;
        for (int i = 0; i < totalCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(itemWidths[i], MeasureSpec.EXACTLY), heightSpec);
                // The measured width is also written into the child's layout params.
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // The width spec is EXACTLY totalWidth, so the row measures to the sum of its children
        // rather than to the offered width. Height keeps the parent's spec.
        setMeasuredDimension(
            resolveSizeAndState(totalWidth, MeasureSpec.makeMeasureSpec(totalWidth, MeasureSpec.EXACTLY), 0),
            resolveSizeAndState(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec, 0));
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int childCount = getChildCount();
        final int width = right - left;
        final int height = bottom - top;
        int used = 0;
        // Children are packed in child order with no gaps, each spanning the full height; GONE
        // children take no space.
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                // In right-to-left layout the first child sits against the right edge, and the
                // following children extend leftwards.
                if (ViewHelper.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
                    child.layout(width - used - child.getMeasuredWidth(), 0, width - used, height);
                } else {
                    child.layout(used, 0, child.getMeasuredWidth() + used, height);
                }
                used += child.getMeasuredWidth();
            }
        }
    }

    /**
     * Takes effect at the next measure pass; this setter does not request a layout itself.
     */
    public final void setItemHorizontalTranslationEnabled(boolean itemHorizontalTranslationEnabled) {
        this.itemHorizontalTranslationEnabled = itemHorizontalTranslationEnabled;
    }

    @Override
    public final NavigationItemView createItemView(Context context) {
        // Item views created through the base class are BottomItemView instances.
        return new BottomItemView(context);
    }
}
