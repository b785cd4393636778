package com.prirero.android.adapters.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.prirero.android.R;
import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter;

import common.ApplicationHolder;
import common.UnpositionedView;

/**
 * This ItemDecoration automatically handle margins with all Layout Managers without any more developer's work.
 * It handles Linear | Grid | Staggered grid.
 */
public class CardMarginDecoration extends RecyclerView.ItemDecoration {

    private BlocksListRecyclerAdapter adapter;
    private int cardMargin;

    public CardMarginDecoration(BlocksListRecyclerAdapter adapter) {
        // we set the cardMargin size in constructor to avoid to call getDimension() for each call of getItemOffsets()
        cardMargin = (int) ApplicationHolder.context.getResources().getDimension(R.dimen.default_grid_spacing);
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // -1 is RecyclerView.NO_POSITION: the view currently has no adapter position.
        int itemPosition = parent.getChildAdapterPosition(view);

        // Views with no position are skipped only when they are UnpositionedView; others fall
        // through and still get margins. Positioned items get margins only when the adapter marks
        // them elevated.
        if (itemPosition == -1) {
            if (view instanceof UnpositionedView) {
                return;
            }
        } else if (!adapter.isElevated(itemPosition)) {
            return;
        }

        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            int columnCount = manager.getSpanCount();
            int position = itemPosition;
            // The column is derived from the position alone, which holds only while every item
            // takes one span.
            int column = position % columnCount;
            getGridItemOffsets(outRect, position, column, columnCount);
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) parent.getLayoutManager();
            int columnCount = manager.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            int position = itemPosition;
            int column = lp.getSpanIndex(); // -1 when no span is assigned yet
            getGridItemOffsets(outRect, position, column, columnCount);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
            if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                outRect.top = cardMargin;
                outRect.bottom = cardMargin;

                // Add left margin only for the first item to avoid double space between items
                if (itemPosition == 0) {
                    outRect.left = cardMargin;
                }
                outRect.right = cardMargin;
            } else {
                outRect.left = cardMargin;
                outRect.right = cardMargin;

                // Add top margin only for the first item to avoid double space between items
                if (itemPosition == 0) {
                    outRect.top = cardMargin;
                }
                outRect.bottom = cardMargin;
            }
        }

    }

    private void getGridItemOffsets(Rect outRect, int position, int column, int columnCount) {
        // Splits the margin so the outer edges and every gap between columns all equal cardMargin.
        // With cardMargin 12 and 3 columns, the left/right values are 12/4, 8/8 and 4/12, so
        // neighbours add up to 4+8 = 12.
        outRect.left = cardMargin * (columnCount - column) / columnCount;
        outRect.right = cardMargin * (column + 1) / columnCount;

        // Only the first columnCount positions get a top margin; lower rows rely on the bottom
        // margin of the row above.
        if (position < columnCount) { // top edge
            outRect.top = cardMargin;
        }
        outRect.bottom = cardMargin; // item bottom

    }

}
