/*
 * Lays out inspector item views one under another and draws the inspector's decorations around
 * them. Measurement and layout both call computeDecorInsets into the shared childInsets field and
 * read it right afterward, so those insets hold only for the child just processed. Every child is
 * cast to InspectorItemView.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.ui.inspector.PropertyInspector;

// Stacks its children vertically and leaves room for the offsets of the inspector's decorations.
public final class DecoratedInspectorLayout extends ViewGroup {
    private final Rect childInsets = new Rect();
    private final PropertyInspector inspector;
    private final Rect tempRect = new Rect();
    /**
     * Sum of the top and bottom decoration insets over all children, refreshed only when the
     * height spec is not exact.
     */
    public int totalVerticalInsets = 0;

    public DecoratedInspectorLayout(Context context, PropertyInspector propertyInspector) {
        super(context);
        this.inspector = propertyInspector;
    }

    // Sums the item offsets of all decorations for the given child into rect.
    private void computeDecorInsets(InspectorItemView itemView, Rect rect) {
        // Cleared first because the offsets are accumulated with += rather than assigned.
        rect.set(0, 0, 0, 0);
        for (PropertyInspector.findIgnoreUnknownProperties decoration : this.inspector.findIgnoreUnknownProperties) {
            // Each decoration gets a zeroed rect, so values left by the previous decoration are
            // not added twice.
            this.tempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(this.tempRect, itemView, this.inspector);
            rect.left += this.tempRect.left;
            rect.top += this.tempRect.top;
            rect.right += this.tempRect.right;
            rect.bottom += this.tempRect.bottom;
        }
    }

    /**
     * Counts the child's decoration insets and margins as already-used space and leaves those
     * insets in childInsets; e.g. insets of 10 px per side and margins of 5 px per side leave the
     * child 30 px less width.
     */
    private void measureChild(View view, int i, int i2, int i3, int i4) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        computeDecorInsets((InspectorItemView) view, this.childInsets);
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            i2 += marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            i4 += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
        }
        view.measure(getChildMeasureSpec(i, this.childInsets.left + this.childInsets.right + i2, layoutParams.width), getChildMeasureSpec(i3, this.childInsets.top + this.childInsets.bottom + i4, layoutParams.height));
    }

    @Override // android.view.View, android.view.ViewGroup
    protected final void dispatchDraw(Canvas canvas) {
        // Decorations draw beneath the children before super.dispatchDraw and on top of them
        // afterward.
        for (PropertyInspector.findIgnoreUnknownProperties decoration : this.inspector.findIgnoreUnknownProperties) {
            decoration.onDraw(canvas, this.inspector);
        }
        super.dispatchDraw(canvas);
        for (PropertyInspector.findIgnoreUnknownProperties decoration2 : this.inspector.findIgnoreUnknownProperties) {
            decoration2.onDrawOver(canvas, this.inspector);
        }
    }

    @Override // android.view.ViewGroup
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // i2 starts at this view's top and advances past each child's height and bottom inset, so
        // children stack with only insets and margins between them.
        for (int i5 = 0; i5 < getChildCount(); i5++) {
            View childAt = getChildAt(i5);
            computeDecorInsets((InspectorItemView) childAt, this.childInsets);
            int i6 = i + this.childInsets.left;
            if (childAt.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
                i6 += marginLayoutParams.leftMargin;
                // The top margin is added to the running position, so it pushes this child and all
                // later children down.
                i2 += marginLayoutParams.topMargin;
            }
            int i7 = i2 + this.childInsets.top;
            childAt.layout(i6, i7, childAt.getMeasuredWidth() + i6, childAt.getMeasuredHeight() + i7);
            i2 = i7 + childAt.getMeasuredHeight() + this.childInsets.bottom;
        }
    }

    @Override // android.view.View
    protected final void onMeasure(int i, int i2) {
        int i3;
        int size = View.MeasureSpec.getSize(i2);
        int mode = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i);
        int mode2 = View.MeasureSpec.getMode(i);
        int horizontalPadding = getPaddingRight() + getPaddingLeft();
        // 1073741824 is MeasureSpec.EXACTLY; otherwise the width becomes the widest child plus its
        // horizontal insets, but never less than the horizontal padding.
        if (mode2 != 1073741824) {
            size2 = horizontalPadding;
            for (int i4 = 0; i4 < getChildCount(); i4++) {
                View childAt = getChildAt(i4);
                measureChild(childAt, i, horizontalPadding, i2, 0);
                size2 = Math.max(childAt.getMeasuredWidth() + this.childInsets.left + this.childInsets.right, size2);
            }
        }
        if (mode != 1073741824) {
            int i6 = 0;
            this.totalVerticalInsets = 0;
            i3 = getPaddingTop() + getPaddingBottom();
            // Each child is measured with the height used so far, so later children get less room;
            // e.g. padding 8 and children of 40 and 60 px, each with 4 px insets top and bottom,
            // give 8 + 48 + 68 = 124 and totalVerticalInsets 16.
            while (i6 < getChildCount()) {
                View childAt2 = getChildAt(i6);
                measureChild(childAt2, i, horizontalPadding, i2, i3);
                i3 = i3 + childAt2.getMeasuredHeight() + this.childInsets.top + this.childInsets.bottom;
                this.totalVerticalInsets += this.childInsets.top + this.childInsets.bottom;
                i6++;
            }
        } else {
            // With an exact height the children are still measured, so onLayout has their sizes,
            // but the spec size is what gets reported.
            i3 = getPaddingTop() + getPaddingBottom();
            for (int i5 = 0; i5 < getChildCount(); i5++) {
                View childAt3 = getChildAt(i5);
                measureChild(childAt3, i, horizontalPadding, i2, i3);
                i3 = i3 + childAt3.getMeasuredHeight() + this.childInsets.top + this.childInsets.bottom;
            }
            i3 = size;
        }
        setMeasuredDimension(size2, i3);
    }
}
