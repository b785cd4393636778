/*
 * Adds gaps around RecyclerView items so neighbours are separated by the given horizontal and
 * vertical spacing. mIncludeEdge chooses whether the outer edges of the list also get that
 * spacing. Grids split each gap between two neighbouring cells according to span. Staggered grids
 * do the same with the span the item landed in, and linear lists set whole gaps per side. Offsets
 * depend only on the item's position and layout params, so no state is kept beyond the three
 * settings.
 */
package com.prirero.android.adapters.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;
    private boolean mIncludeEdge;

    public SpacingDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.mHorizontalSpacing = horizontalSpacing;
        this.mVerticalSpacing = verticalSpacing;
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int columnCount = manager.getSpanCount();
            int position = itemPosition;
            int column = position % columnCount;
            getGridItemOffsets(manager, view, outRect, position, column, columnCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int columnCount = manager.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int position = itemPosition;
            int column = lp.getSpanIndex(); // -1 when no span is assigned yet
            getStaggeredGridItemOffsets(view, outRect, position, column, columnCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // Horizontal lists always pad every item above and below; mIncludeEdge only
                // changes the gaps along the scroll axis.
                outRect.top = mVerticalSpacing;
                outRect.bottom = mVerticalSpacing;

                if (mIncludeEdge) {
                    // Add left margin only for the first item to avoid double space between items
                    if (itemPosition == 0) {
                        outRect.left = mHorizontalSpacing;
                    }
                    outRect.right = mHorizontalSpacing;
                } else {
                    // Without edges only items after the first get a leading gap, so a list of 3
                    // has two gaps and none at either end.
                    if(itemPosition > 0){
                        outRect.left = mHorizontalSpacing;
                    }
                }
            } else {
                // Vertical lists always pad both sides of each item, whatever mIncludeEdge is.
                outRect.left = mHorizontalSpacing;
                outRect.right = mHorizontalSpacing;

                if (mIncludeEdge) {
                    // Add top margin only for the first item to avoid double space between items
                    if (itemPosition == 0) {
                        outRect.top = mVerticalSpacing;
                    }
                    outRect.bottom = mVerticalSpacing;
                } else {
                    if(itemPosition > 0){
                        outRect.top = mVerticalSpacing;
                    }
                }
            }
        }
    }

    private void getGridItemOffsets(GridLayoutManager layoutManager, View view, Rect outRect, int position, int column, int columnCount) {
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();
        int spanSize = params.getSpanSize();
        // Total span taken by the items up to and including this one
        int spanSum = 0;
        // Each offset request sums span sizes from position 0, costing one lookup per earlier
        // item.
        for (int i = 0; i <= position; i++) {
            spanSum += layoutManager.getSpanSizeLookup().getSpanSize(i);
        }

        if (mIncludeEdge) {
            // With spacing 12 and 3 columns, span indices 0, 1 and 2 get left/right of 12/4, 8/8
            // and 4/12, so every gap, inner or outer, is 12.
            outRect.left = mHorizontalSpacing * (columnCount - spanIndex) / columnCount;
            outRect.right = mHorizontalSpacing * (spanIndex + spanSize) / columnCount;
            // An item counts as first row while the spans so far fit in one row; with span sizes
            // 1, 1, 2 in 3 columns, the third item's sum is 4, so it gets no top.
            if (spanSum <= columnCount) { // top edge
                outRect.top = mVerticalSpacing;
            }
            outRect.bottom = mVerticalSpacing; // item bottom

        } else {
            // Without edges, the outer columns sit flush. With spacing 12 and 3 columns, columns
            // get 0/8, 4/4 and 8/0, leaving 12 between neighbours. Here the column comes from
            // spanIndex and spanSize.
            outRect.left = mHorizontalSpacing * spanIndex / columnCount;
            outRect.right = mHorizontalSpacing * (columnCount - spanIndex - spanSize) / columnCount;
            // Only items past the first row get a top gap, so the first row sits flush with the
            // top of the list.
            if (spanSum > columnCount) {
                outRect.top = mVerticalSpacing; // item top
            }
        }
    }

    private void getStaggeredGridItemOffsets(View view, Rect outRect, int position, int column, int columnCount) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // A full-span item counts as covering every column, which also shifts the first-row test
        // below.
        int spanSize = params.isFullSpan() ? columnCount : 1;
        int spanIndex = params.getSpanIndex();
        if (mIncludeEdge) {
            outRect.left = mHorizontalSpacing * (columnCount - spanIndex) / columnCount;
            outRect.right = mHorizontalSpacing * (spanIndex + spanSize) / columnCount;
            // With 2 columns, a full-span item at position 0 gives 0+2-1 = 1, which is under 2, so
            // it takes the top edge.
            int rightLastRow = position + spanSize - 1;
            if (rightLastRow < columnCount) { // top edge
                outRect.top = mVerticalSpacing;
            }
            outRect.bottom = mVerticalSpacing; // item bottom
        } else {
            // This is the same flush-edge split as the grid case, but it is driven by the column
            // the staggered layout assigned.
            outRect.left = mHorizontalSpacing * column / columnCount;
            outRect.right = mHorizontalSpacing * (columnCount - 1 - column) / columnCount;
            // The top gap is decided by position alone; in 2 columns, positions 0 and 1 sit flush
            // at the top.
            if (position >= columnCount) {
                outRect.top = mVerticalSpacing; // item top
            }
        }
    }
}
