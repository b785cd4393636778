/*
 * Holds a ViewPager2, its controller and a RecyclerView as final references set once in the
 * constructor, exposing only the controller publicly.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerRecyclerHolder {
    private final RecyclerView recyclerView;
    private final ViewPager2 pager;
    public final PagerController helper;

    public PagerRecyclerHolder(ViewPager2 pager, PagerController helper, RecyclerView recyclerView) {
        this.pager = pager;
        this.helper = helper;
        this.recyclerView = recyclerView;
    }
}
