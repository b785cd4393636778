/*
 * Reserves space after list items as set by a ListDivider, and for the "line" type paints a
 * colored bar in that space. getItemOffsets decides which items take a divider and stores the
 * pixel thickness in dividerSize. onDraw later reads that value, so a line only has a size after
 * at least one offset pass has run. Items the adapter flags as elevated, and UnpositionedViews
 * with no adapter position, get neither space nor a line. With no ListDivider the decoration does
 * nothing.
 */
package com.prirero.android.adapters.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.BlocksListNavDoc;

import o.DeviceUtils;
import common.UnpositionedView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable drawable;
    private int dividerSize;

    private BlocksListRecyclerAdapter adapter;
    private BlocksListNavDoc.ListDivider listDivider;

    public DividerDecoration(BlocksListRecyclerAdapter adapter, BlocksListNavDoc.ListDivider pListDivider) {
        this.adapter = adapter;
        this.listDivider = pListDivider;
        // The drawable exists only for the "line" type; other types still reserve space, but
        // onDraw never touches the drawable for them.
        if (listDivider != null && "line".equals(listDivider.getType())) {
            ThemeHelper themeHelper = ThemeHelper.getInstance();
            drawable = new ColorDrawable(themeHelper.resolveColor(pListDivider.getColor(), R.color.line_separator));
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (listDivider == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (!shouldAddDivider(view, position))
            return;

        // A size of 1 stays a single raw pixel for a hairline; any other size goes through
        // DeviceUtils.dpToPx.
        if (listDivider.getSize() == 1) {
            dividerSize = 1;
        } else {
            dividerSize = (int) DeviceUtils.dpToPx(listDivider.getSize());
        }
        // For horizontal lists, create vertical dividers and vice versa.
        int itemPosition = position;
        // GridLayoutManager is tested before LinearLayoutManager because it is a subclass of it
        // and would otherwise fall into the linear branch.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int columnCount = manager.getSpanCount();
            getGridItemOffsets(outRect, itemPosition, columnCount, parent.getAdapter().getItemCount());
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int columnCount = manager.getSpanCount();
            getGridItemOffsets(outRect, itemPosition, columnCount, parent.getAdapter().getItemCount());
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // The last item gets no offset so no divider trails the list; in a list of 4,
                // positions 0 to 2 get one.
                if (itemPosition < parent.getAdapter().getItemCount() - 1) {
                    outRect.right = dividerSize;
                }
            } else {
                if (itemPosition < parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = dividerSize;
                }
            }
        }
    }


    private boolean shouldAddDivider(View view, int position) {
        // A view with no adapter position still gets a divider unless it is an UnpositionedView.
        if (position == -1) {
            if (view instanceof UnpositionedView) {
                return false;
            }
        } else if (adapter != null && adapter.isElevated(position)) {
            return false;
        }
        return true;
    }

    private void getGridItemOffsets(Rect outRect, int position, int columnCount, int itemCount) {
        // Positions before the last row get a divider. With 9 items in 3 columns, positions 0–5
        // get one, and 6–8 in the final row do not; with 8 items, 6 and 7 do not.
        if (position < (itemCount - ((itemCount - 1) % columnCount + 1))) {
            outRect.bottom = dividerSize; // item bottom // add divider except last row
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (listDivider == null) {
            return;
        }
        // Other types only reserve the gap and hand drawing to the base decoration instead of
        // painting a line.
        if (!"line".equals(listDivider.getType())) {
            super.onDraw(c, parent);
            return;
        }
        drawHorizontal(c, parent);
    }

    // Draws a line below each child that takes a divider, or beside it in a horizontal linear list
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Grids are excluded because GridLayoutManager extends LinearLayoutManager; grids, even
        // horizontal ones, get lines below their children.
        boolean horizontalList = layoutManager instanceof LinearLayoutManager
                && !(layoutManager instanceof GridLayoutManager)
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;

        final int childCount = parent.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // This is the same filter as the offsets use, so elevated items get no line painted
            // under or beside them.
            if (!shouldAddDivider(child, parent.getChildAdapterPosition(child)))
                continue;
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontalList) {
                // The bar starts at the outer edge of the child's right margin, spans the parent's
                // padded height and is dividerSize wide.
                final int lineLeft = child.getRight() + params.rightMargin;
                drawable.setBounds(lineLeft, parent.getPaddingTop(), lineLeft + dividerSize,
                        parent.getHeight() - parent.getPaddingBottom());
                drawable.draw(c);
                continue;
            }
            // In vertical lists and grids the bar runs the full padded width of the parent below
            // the child's bottom margin, even across grid columns.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

}
