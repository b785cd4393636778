/*
 * Reserves space above the first item of each header group and draws headers over the list, with
 * the topmost header pinned until the next group pushes it up. Grouping comes from
 * headerAdapter.getHeaderId: an id of -1 means no header, and adjacent items with the same id
 * share one header. getHeaderViewHolder creates, binds, measures and lays out one holder per
 * header id and caches it in headerViewHolders. Both getItemOffsets and onDrawOver read that
 * cache, and this class never rebinds or remeasures a cached holder.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Keyed by header id. Entries are only ever added, so a header shows the position it was first
     * bound with.
     */
    public Map<java.lang.Long, RecyclerView.ViewHolder> headerViewHolders;
    private boolean dirty;
    
    private HeaderAdapter headerAdapter;

    public StickyHeaderDecoration(HeaderAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
        headerViewHolders = new HashMap<>();
        dirty = false;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int adapterPosition = recyclerView.getChildAdapterPosition(view);
        boolean hasStickyHeader = false;
        // A view with no adapter position, -1, gets a zero offset.
        if (adapterPosition != -1) {
            long headerId = this.headerAdapter.getHeaderId(adapterPosition);
            if (headerId != -1) {
                // Only the start of a group gets space. With ids [5, 5, 7], positions 0 and 2 get
                // an offset and position 1 does not.
                if ((adapterPosition == 0) || (this.headerAdapter.getHeaderId(adapterPosition - 1) != this.headerAdapter.getHeaderId(adapterPosition))) {
                    hasStickyHeader = true;
                }
            }
        }
        // The top inset equals the cached header's measured height, so the item is pushed down to
        // make room for its header.
        rect.set(0, hasStickyHeader ? getHeaderViewHolder(recyclerView, adapterPosition).itemView.getHeight() : 0, 0, 0);
    }

    /**
     * Returns the cached holder for position i's header id. On a miss it creates the holder and
     * binds it with i, measures it to the list's width minus padding with an unspecified height
     * limit, lays it out at the origin and caches it.
     */
    private RecyclerView.ViewHolder getHeaderViewHolder(RecyclerView recyclerView, int i) {
        long headerId = this.headerAdapter.getHeaderId(i);
        if (this.headerViewHolders.containsKey(headerId)) {
            return this.headerViewHolders.get(headerId);
        }
        RecyclerView.ViewHolder holder = this.headerAdapter.onCreateHeaderViewHolder(recyclerView);
        View view = holder.itemView;
        this.headerAdapter.onBindHeaderViewHolder(holder, i);
        // This holds the left plus right padding, and getChildMeasureSpec subtracts it from the
        // width it allows.
        int paddingLeft = recyclerView.getPaddingLeft() + recyclerView.getPaddingRight();
        int paddingTop = recyclerView.getPaddingTop() + recyclerView.getPaddingBottom();
        view.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), paddingLeft, view.getLayoutParams().width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(recyclerView.getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED), paddingTop, view.getLayoutParams().height));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        this.headerViewHolders.put(java.lang.Long.valueOf(headerId), holder);
        return holder;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        // Children are visited in layout order. A header is drawn only when a child's id differs
        // from the previous drawn id, so an id that shows up again after a different one is drawn
        // again.
        long lastHeaderId = -1;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
            if ((childAdapterPosition != -1) && (this.headerAdapter.getHeaderId(childAdapterPosition) != -1)) {
                long headerId = this.headerAdapter.getHeaderId(childAdapterPosition);
                if (headerId != lastHeaderId) {
                    View view = getHeaderViewHolder(recyclerView, childAdapterPosition).itemView;
                    canvas.save();
                    int left = childAt.getLeft();
                    // By default the header's bottom edge sits on the child's top edge.
                    int top = (int) childAt.getY() - view.getHeight();
                    // The first header sticks to the top until the next header pushes it up
                    if (i == 0) {
                        // For the first child, scan forward to the first visible child whose
                        // header id differs.
                        int childCount2 = recyclerView.getChildCount();
                        long headerId2 = this.headerAdapter.getHeaderId(childAdapterPosition);
                        int next = 1;
                        while (true) {
                            if (next >= childCount2) {
                                // No child from another group is visible, so the header is clamped
                                // to the top edge.
                                top = Math.max(0, top);
                                break;
                            } else {
                                int childAdapterPosition2 = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(next));
                                if ((childAdapterPosition2 != -1) && (this.headerAdapter.getHeaderId(childAdapterPosition2) != headerId2)) {
                                    // This is the top that lets the next group's header sit
                                    // directly below this one. If the next child is at y = 80 and
                                    // both headers are 50 tall, it is -20, so this header is drawn
                                    // 20 pixels above the edge. At y = 150 it is 50, and the
                                    // normal clamp applies.
                                    int pushedTop = ((int) recyclerView.getChildAt(next).getY()) - (view.getHeight() + getHeaderViewHolder(recyclerView, childAdapterPosition2).itemView.getHeight());
                                    top = pushedTop < 0 ? pushedTop : Math.max(0, top);
                                    break;
                                }
                                next++;
                            }
                        }
                    }
                    canvas.translate(left, top);
                    view.setTranslationX(left);
                    view.setTranslationY(top);
                    view.draw(canvas);
                    // Restoring the canvas keeps this translation from affecting the next header
                    // and any later drawing.
                    canvas.restore();
                    lastHeaderId = headerId;
                }
            }
        }
    }
}
