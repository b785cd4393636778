package o;

/**
 * Interface for a class that contains a set of items.
 */
public interface ItemStore {

    /**
     * Removes all items.
     * @see #setItems(ItemList)
     */
    void clear();

    /**
     * @return the number of items.
     */
    int size();

    /**
     * @return the current items.
     */
    ItemList getItems();

    /**
     * Sets the current items.
     * @param items the new items
     */
    void setItems(ItemList items);

    /**
     * Sets the cursor.
     * @param cursor the cursor
     */
    void setCursor(Cursor cursor);

    /**
     * A cursor over the items that can move on to the next cursor.
     */
    interface Cursor {

        /**
         * @return the next cursor
         */
        ItemList getItems();

        /**
         * @return the items of this cursor.
         */
        Cursor next();
    }
}
