package o;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Base class that shows the items of a data source as child views of an item container view.
 */
public abstract class AbstractItemViewHost implements ViewStateHost {

    /**
     * Stays null until getView() first inflates the container; updateViews() does nothing while it
     * is null.
     */
    public ItemContainerView itemView;
    public Listener listener;
    public int mode;
    public DataSource itemSource;
    public Context attachedContext;
    private LayoutInflater attachedInflater;
    public Context context;
    private LayoutInflater inflater;
    private int itemViewLayoutId;
    private int rowLayoutId;

    /**
     * Creates a view host.
     * @param context context used for creating the views
     * @param itemViewLayoutId the id of the layout inflated as the item container view
     * @param rowLayoutId the id of the layout inflated for each item
     */
    public AbstractItemViewHost(Context context, int itemViewLayoutId, int rowLayoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemViewLayoutId = itemViewLayoutId;
        this.rowLayoutId = rowLayoutId;
    }

    @Override
    public void attach(Context context, DataSource itemSource) {
        this.attachedContext = context;
        this.attachedInflater = LayoutInflater.from(context);
        this.itemSource = itemSource;
    }

    /**
     * Inflates and binds the container only on the first call; later calls return the same view
     * and ignore parent. Passing false for attachToRoot keeps the new view out of parent.
     */
    public ItemContainerView getView(ViewGroup parent) {
        if (itemView == null) {
            // Inflate the view and bind it to the item source.
            itemView = (ItemContainerView) inflater.inflate(itemViewLayoutId, parent, false);
            itemView.setSource(itemSource);
            // Fills the freshly inflated container right away, so callers never get an empty view
            // for a non-empty source.
            updateViews(true);
        }
        return itemView;
    }

    /**
     * Updates item views in the list view. Adds new rows if needed and updates existing
     * rows for the items of the data source. Rows are created using the layout provided
     * in the constructor. Override to change the behavior.
     * @param notifyDataChanged not used by this implementation.
     */
    @Override
    public void updateViews(boolean notifyDataChanged) {
        ViewGroup listView = (ViewGroup) itemView;
        if (listView == null) {
            return;
        }

        // Counts shown items only, so it is always the child position for the next shown item;
        // entries rejected by shouldShow() take no child slot.
        int index = 0;
        if (itemSource != null) {
            // The source is reloaded on every update, before its items are read.
            itemSource.load();
            ArrayList<ItemEntry> items = itemSource.getItems();
            for (int i = 0, count = items.size(); i < count; ++i) {
                ItemEntry item = items.get(i);
                if (!shouldShow(item)) {
                    continue;
                }

                // Get the current view that corresponds to the item (if any).
                View currViewAtIndex = listView.getChildAt(index);
                ItemEntry currItemAtIndex = null;
                // getChildAt() returns null past the last child, and children that are not holders
                // are never reused; both make obtainItemView() inflate a new row.
                if (currViewAtIndex != null && currViewAtIndex instanceof ItemContainerView.Holder) {
                    currItemAtIndex = ((ItemContainerView.Holder) currViewAtIndex).getItem();
                }

                // Get the view corresponding to the item.
                View newView = obtainItemView(item, currViewAtIndex, listView);

                // Reset the pressed and drawable state when the view now shows a different item.
                if (item != (Object) currItemAtIndex) {
                    newView.setPressed(false);
                    newView.jumpDrawablesToCurrentState();
                }

                // If the view has changed, move it to this position.
                if (newView != (Object) currViewAtIndex) {
                    // A view must be detached from its current parent before addView(), which
                    // throws when the child already has one.
                    ViewGroup parent = (ViewGroup) newView.getParent();
                    if (parent != null) {
                        parent.removeView(newView);
                    }
                    ((ViewGroup) itemView).addView(newView, index);
                }

                index += 1;
            }
        }

        // Remove any extra views that were not obtained.
        while (index < listView.getChildCount()) {
            if (!removeExtraView(listView, index)) {
                index += 1;
            }
        }
    }

    /**
     * Removes an extra view remaining after all items have been shown. Can be overriden
     * to provide behavior for extra views.
     * @param listView list view containing the views
     * @param index index of the view to be removed
     * @return Returns true if the view was removed or false if not
     */
    public boolean removeExtraView(ViewGroup listView, int index) {
        // The default always removes, so no stale rows stay behind.
        listView.removeViewAt(index);
        return true;
    }

    @Override
    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Updates the contents of the given item view, or creates a new one if the current
     * view can't be reused.
     * @param item the item for which to obtain the view
     * @param view the current item view or null if a new item view needs to be created
     * @param parent the parent container where the view is added to
     * @return Returns the view that shows the given item
     */
    public View obtainItemView(ItemEntry item, View view, ViewGroup parent) {
        ItemContainerView.Holder itemView;
        if (view != null && view instanceof ItemContainerView.Holder) {
            itemView = (ItemContainerView.Holder) view;
        } else {
            // There is no view to reuse, create a new view.
            itemView = (ItemContainerView.Holder) inflater.inflate(rowLayoutId, parent, false);
        }
        // Binding runs for reused rows as well as new ones, so every returned row shows the given
        // item.
        bindItemView(item, itemView);
        return (View) itemView;
    }

    /**
     * Updates the item view with data from the specified item. This is called when new
     * views are created or existing ones are reused to bind the data to the views.
     * @param entry the item for which to obtain the view
     * @param itemView the item view bound with the item
     */
    public abstract void bindItemView(ItemEntry entry, ItemContainerView.Holder itemView);

    @Override
    public void onItemsChanged(DataSource source, boolean threadSafe) {
        // Forward the change to the listener.
        Listener listener = this.listener;
        if (listener != null) {
            listener.onItemsChanged(source, threadSafe);
        }
    }

    @Override
    public boolean filter(FilteredDataSource source) {
        Listener listener = this.listener;
        if (listener != null) {
            // A null source falls back to the attached item source; without a listener nothing
            // passes the filter.
            return listener.accept(source != null ? source : itemSource);
        }
        return false;
    }

    @Override
    public final int getMode() {
        return mode;
    }

    /**
     * Returns true if this entry should be shown as a part of the list items, or false otherwise.
     * @param entry the entry to show or hide
     * @return Returns true if this entry should be shown as a part of the list items, or false otherwise.
     */
    public boolean shouldShow(ItemEntry entry) {
        return true;
    }

    @Override
    public boolean hasPendingUpdate() {
        return false;
    }

    @Override
    public final boolean isHighlighted(ItemEntry entry) {
        return false;
    }

    @Override
    public final boolean isChecked(ItemEntry entry) {
        return false;
    }
}
