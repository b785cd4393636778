/*
 * Linear layout manager whose smooth scrolling runs through the slower custom scroller, while
 * layout itself is left to the parent class.
 */
package o;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlowScrollLayoutManager extends LinearLayoutManager
{
    public SlowScrollLayoutManager(final Context context, final int orientation, final boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
    
    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state, final int position) {
        final RecyclerView.SmoothScroller scroller = new SlowScrollLayoutManager$1(this, recyclerView.getContext());
        // The requested position is written into the scroller's onScreenBlur field before the
        // scroll starts.
        scroller.onScreenBlur = position;
        this.startSmoothScroll(scroller);
    }
}
