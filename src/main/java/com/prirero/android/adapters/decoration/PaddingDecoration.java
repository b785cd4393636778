package com.prirero.android.adapters.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * PaddingDecoration class, where we add padding to each side of items
 */
public class PaddingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalPadding;
    private int verticalPadding;
    /**
     * Additional padding for the last element of the list.
     */
    private int additionalPaddingAfterLast;

    /**
     * @param horizontalPadding          Padding to the left and to the right.
     * @param verticalPadding            Padding to the top and to the bottom.
     * @param additionalPaddingAfterLast Additional vertical padding to the bottom for the last element of the list.
     */
    public PaddingDecoration(int horizontalPadding, int verticalPadding, int additionalPaddingAfterLast) {
        this.horizontalPadding = horizontalPadding;
        this.verticalPadding = verticalPadding;
        this.additionalPaddingAfterLast = additionalPaddingAfterLast;
    }

    /**
     * Pads only the outer edges of the list; this decoration adds nothing to the gaps between
     * items.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int itemPosition = parent.getChildAdapterPosition(view);
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int columnCount = manager.getSpanCount();
            int position = itemPosition;
            // The column comes from position modulo span count, so this assumes single-span items.
            int column = position % columnCount;
            getGridItemOffsets(outRect, position, column, columnCount, parent.getAdapter().getItemCount());
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int columnCount = manager.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int position = itemPosition;
            int column = lp.getSpanIndex(); // -1 when no span is assigned yet
            getGridItemOffsets(outRect, position, column, columnCount, parent.getAdapter().getItemCount());
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // only give staring and tailing margins or padding if your orientation is horizontal
                if (itemPosition == 0) {
                    outRect.left = horizontalPadding;
                }
                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.right = horizontalPadding;
                }
            } else {
                // Add top margin only for the first item to avoid double space between items
                if (itemPosition == 0) {
                    outRect.top = verticalPadding;
                }
                // The last adapter position gets verticalPadding plus the extra amount at the
                // bottom.
                if (itemPosition == parent.getAdapter().getItemCount() - 1) {
                    outRect.bottom = verticalPadding + additionalPaddingAfterLast;
                }
            }
            // These run after the orientation branch, so every item in a vertical list ends up with
            // horizontalPadding on both sides.
            if (lm.getOrientation() != LinearLayoutManager.HORIZONTAL) {
                outRect.left = horizontalPadding;
                outRect.right = horizontalPadding;
            }
        }
    }

    private void getGridItemOffsets(Rect outRect, int position, int column, int columnCount, int itemCount) {
        // The first row gets top padding, column 0 gets left padding and the last column gets
        // right padding. The positions of the last row get the bottom padding plus the extra.
        // With 8 items in 3 columns, positions 6 and 7 count as last.
        if (position < columnCount) { // top edge
            outRect.top = verticalPadding;
        }
        if (position >= (itemCount - ((itemCount - 1) % columnCount + 1))) {
            outRect.bottom = verticalPadding + additionalPaddingAfterLast; // item bottom of the last row
        }
        if (column == 0) {
            outRect.left = horizontalPadding;
        }

        if (column == columnCount - 1) {
            outRect.right = horizontalPadding;
        }
    }
}
