/*
 * Measures a dialog's vertical stack of top, content and button panels so that the content and
 * button panels share the leftover height, then lays the children out top to bottom. onMeasure
 * sorts the visible children by id. It hands off to the parent's measuring when it finds an
 * unknown child or a second content panel. Heights are first measured loosely, then the button and
 * content panels are measured again to fill the height the parent allows.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;

public class DialogPanelLayout extends DividerLinearLayout {
    public DialogPanelLayout(Context context) {
        super(context);
    }

    public DialogPanelLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        View view;
        int measuredHeight;
        int measuredHeight2;
        int minimumHeight;
        int childCount = getChildCount();
        View view2 = null;
        View view3 = null;
        View view4 = null;
        for (int i3 = 0; i3 < childCount; i3++) {
            View childAt = getChildAt(i3);
            if (childAt.getVisibility() != 8) {
                int id = childAt.getId();
                if (id == R.id.topPanel) {
                    view2 = childAt;
                } else if (id == R.id.buttonPanel) {
                    view3 = childAt;
                } else if ((id != R.id.contentPanel && id != R.id.customPanel) || view4 != null) {
                    super.onMeasure(i, i2);
                    return;
                } else {
                    view4 = childAt;
                }
            }
        }
        int mode = View.MeasureSpec.getMode(i2);
        int size = View.MeasureSpec.getSize(i2);
        int widthMode = View.MeasureSpec.getMode(i);
        // Despite its name, paddingTop holds the total height used so far, starting with the
        // vertical padding.
        int paddingTop = getPaddingTop() + getPaddingBottom();
        int i5 = 0;
        if (view2 != null) {
            // A spec of 0 is UNSPECIFIED with size 0, so the top panel takes its natural height.
            view2.measure(i, 0);
            paddingTop += view2.getMeasuredHeight();
            i5 = View.combineMeasuredStates(0, view2.getMeasuredState());
        }
        if (view3 != null) {
            view3.measure(i, 0);
            // Minimum height of the button panel, searched down through single-child groups
            View current = view3;
            while (true) {
                minimumHeight = ViewSupport.getMinimumHeight(current);
                if (minimumHeight > 0) {
                    break;
                }
                if (current instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) current;
                    if (group.getChildCount() == 1) {
                        current = group.getChildAt(0);
                        continue;
                    }
                }
                // A group with zero or several children, or a leaf with no minimum, ends the
                // search with 0.
                minimumHeight = 0;
                break;
            }
            // Only the button panel's minimum is reserved now; the rest of its natural height,
            // measuredHeight, is claimed later from whatever the content panel leaves.
            measuredHeight = view3.getMeasuredHeight() - minimumHeight;
            paddingTop += minimumHeight;
            i5 = View.combineMeasuredStates(i5, view3.getMeasuredState());
        } else {
            measuredHeight = 0;
            minimumHeight = 0;
        }
        if (view4 != null) {
            view = view4;
            // If the parent height is UNSPECIFIED the content panel measures unbounded too;
            // otherwise it gets the parent's mode with the space left, never below 0.
            view4.measure(i, mode == 0 ? 0 : View.MeasureSpec.makeMeasureSpec(Math.max(0, size - paddingTop), mode));
            measuredHeight2 = view4.getMeasuredHeight();
            paddingTop += measuredHeight2;
            i5 = View.combineMeasuredStates(i5, view4.getMeasuredState());
        } else {
            view = view4;
            measuredHeight2 = 0;
        }
        // Example with height 500 and no padding: top 100, button natural 120 with minimum 48,
        // content 200; used is 348, so i6 is 152.
        int i6 = size - paddingTop;
        if (view3 != null) {
            // The button panel regains min(152, 72) = 72, leaving 80; when i6 is 0 or less the
            // button keeps only its minimum.
            int min = Math.min(i6, measuredHeight);
            int buttonHeight = minimumHeight;
            if (min > 0) {
                i6 -= min;
                buttonHeight += min;
            }
            // 1073741824 is EXACTLY, which fixes the button panel at its minimum plus any height
            // it regained.
            view3.measure(i, View.MeasureSpec.makeMeasureSpec(buttonHeight, 1073741824));
            paddingTop = (paddingTop - minimumHeight) + view3.getMeasuredHeight();
            i5 = View.combineMeasuredStates(i5, view3.getMeasuredState());
        }
        if (view != null && i6 > 0) {
            // In the example, content is measured again at 200 + 80 = 280, and if it takes all of
            // that the total is 500.
            view.measure(i, View.MeasureSpec.makeMeasureSpec(measuredHeight2 + i6, mode));
            paddingTop = (paddingTop - measuredHeight2) + view.getMeasuredHeight();
            i5 = View.combineMeasuredStates(i5, view.getMeasuredState());
        }
        int i7 = 0;
        for (int i8 = 0; i8 < childCount; i8++) {
            View childAt2 = getChildAt(i8);
            if (childAt2.getVisibility() != 8) {
                i7 = Math.max(i7, childAt2.getMeasuredWidth());
            }
        }
        setMeasuredDimension(View.resolveSizeAndState(i7 + getPaddingLeft() + getPaddingRight(), i, i5), View.resolveSizeAndState(paddingTop, i2, 0));
        // When the width is not EXACTLY, children with MATCH_PARENT (-1) width are measured again
        // at the width just chosen.
        if (widthMode != 1073741824) {
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 1073741824);
            for (int i9 = 0; i9 < childCount; i9++) {
                View childAt3 = getChildAt(i9);
                if (childAt3.getVisibility() != 8) {
                    DividerLinearLayout.LayoutParams layoutParams = (DividerLinearLayout.LayoutParams) childAt3.getLayoutParams();
                    if (layoutParams.width == -1) {
                        int i10 = layoutParams.height;
                        // The height is pinned to the measured height for the call and then
                        // restored, so only the width changes.
                        layoutParams.height = childAt3.getMeasuredHeight();
                        measureChildWithMargins(childAt3, makeMeasureSpec, 0, i2, 0);
                        layoutParams.height = i10;
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int paddingLeft = getPaddingLeft();
        int i5 = i3 - i;
        int paddingRight = getPaddingRight();
        int paddingRight2 = getPaddingRight();
        int measuredHeight = getMeasuredHeight();
        int childCount = getChildCount();
        int gravity = getGravity();
        int i6 = gravity & 112;
        // 112 masks the vertical gravity: 16 centers the block, 80 pushes it to the bottom, and
        // any other value starts it at the top padding.
        int paddingTop = i6 != 16 ? i6 != 80 ? getPaddingTop() : ((i4 - i2) - measuredHeight) + getPaddingTop() : getPaddingTop() + ((i4 - i2) - measuredHeight) / 2;
        Drawable dividerDrawable = getDividerDrawable();
        int intrinsicHeight = dividerDrawable == null ? 0 : dividerDrawable.getIntrinsicHeight();
        for (int i7 = 0; i7 < childCount; i7++) {
            View childAt = getChildAt(i7);
            if (childAt != null && childAt.getVisibility() != 8) {
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight2 = childAt.getMeasuredHeight();
                DividerLinearLayout.LayoutParams layoutParams = (DividerLinearLayout.LayoutParams) childAt.getLayoutParams();
                int i8 = layoutParams.gravity;
                if (i8 < 0) {
                    // A negative child gravity means unset, so the layout's own horizontal gravity
                    // applies, relative bits included.
                    i8 = gravity & 8388615;
                }
                // After start and end are resolved for the layout direction, 7 masks the
                // horizontal gravity: 1 centers, 5 aligns right, and anything else aligns left.
                int absoluteGravity = GravityHelper.getAbsoluteGravity(i8, ViewSupport.getLayoutDirection(this)) & 7;
                int i9 = 0;
                if (absoluteGravity == 1) {
                    i9 = (((((i5 - paddingLeft) - paddingRight2) - measuredWidth) / 2) + paddingLeft + layoutParams.leftMargin) - layoutParams.rightMargin;
                } else if (absoluteGravity != 5) {
                    i9 = paddingLeft + layoutParams.leftMargin;
                } else {
                    i9 = ((i5 - paddingRight) - measuredWidth) - layoutParams.rightMargin;
                }
                // A divider adds its drawable's intrinsic height above the child, or 0 when there
                // is no drawable.
                if (hasDividerBeforeChildAt(i7)) {
                    paddingTop += intrinsicHeight;
                }
                int i10 = paddingTop + layoutParams.topMargin;
                childAt.layout(i9, i10, i9 + measuredWidth, i10 + measuredHeight2);
                paddingTop = i10 + measuredHeight2 + layoutParams.bottomMargin;
            }
        }
    }
}
