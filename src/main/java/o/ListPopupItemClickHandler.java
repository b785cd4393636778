/*
 * Abstract base for popup menus shown as a list. A click unwraps a HeaderViewListAdapter to reach
 * the GroupedListAdapter and sends the clicked MenuItem to its menu's performItemAction. Static
 * helpers size the popup and check for icons. Subclasses supply the anchor, offset, gravity and
 * dismiss setters, while getId, initialize, expandItem and collapseItem here are fixed as 0, no-op
 * and false.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class ListPopupItemClickHandler implements PopupMenuPopup, ViewStateHost, AdapterView.OnItemClickListener {
    Rect epicenterBounds;

    ListPopupItemClickHandler() {
    }

    @Override // android.widget.AdapterView$OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item is read from the outer adapter, whose positions include any headers, while the
        // menu comes from the wrapped adapter.
        ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
        GroupedListAdapter groupedListAdapter = listAdapter instanceof HeaderViewListAdapter ? (GroupedListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter() : (GroupedListAdapter) listAdapter;
        MenuItem menuItem = (MenuItem) listAdapter.getItem(position);
        // Passes 0 to performItemAction when shouldShowIcons returns true, and 4 otherwise.
        groupedListAdapter.menu.performItemAction(menuItem, this, shouldShowIcons() ? 0 : 4);
    }

    protected boolean shouldShowIcons() {
        return true;
    }

    /**
     * Measures each item unconstrained and returns the widest width, capped at maxAllowedWidth; an
     * empty adapter gives 0.
     */
    protected static int measureMaxItemWidth(ListAdapter listAdapter, Context context, int maxAllowedWidth) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        int maxWidth = 0;
        int viewType = 0;
        FrameLayout frameLayout = null;
        View view = null;
        for (int i = 0; i < count; i++) {
            int itemViewType = listAdapter.getItemViewType(i);
            // A view is reused as convertView only while the item type stays the same, so an
            // adapter never receives a view of another type.
            if (itemViewType != viewType) {
                viewType = itemViewType;
                view = null;
            }
            if (frameLayout == null) {
                // One FrameLayout is created lazily and serves as the parent for every getView
                // call.
                frameLayout = new FrameLayout(context);
            }
            view = listAdapter.getView(i, view, frameLayout);
            view.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = view.getMeasuredWidth();
            // Stops at the first item that reaches the cap: with widths 120 and 300 and a cap of
            // 250, the result is 250 and later items are not measured.
            if (measuredWidth >= maxAllowedWidth) {
                return maxAllowedWidth;
            }
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
        }
        return maxWidth;
    }

    /**
     * True at the first item that is both visible and has a non-null icon; hidden items with icons
     * do not count, and an empty source gives false.
     */
    protected static boolean hasVisibleItemWithIcon(ItemSource itemSource) {
        int size = itemSource.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = itemSource.getItem(i);
            if (item.isVisible() && item.getIcon() != null) {
                return true;
            }
        }
        return false;
    }

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setShowTitle(boolean showTitle);

    @Override
    public final int getId() {
        return 0;
    }

    public abstract void addItemSource(ItemSource itemSource);

    @Override
    public final boolean expandItem(MenuItemEntry item) {
        return false;
    }

    public abstract void setGravity(int gravity);

    @Override
    public final void initialize(Context context, ItemSource itemSource) {
    }

    @Override
    public final boolean collapseItem(MenuItemEntry item) {
        return false;
    }

    public abstract void setAnchorView(View anchorView);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setVerticalOffset(int offset);
}
