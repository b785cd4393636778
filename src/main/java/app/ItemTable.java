/*
 * An indexed table of items with a name list, reverse lookup and conversion between positions and
 * indices.
 */
package app;

public interface ItemTable {
    TableItem getItem(int index);

    ItemNameList getNameList();

    int indexOf(TableItem item);

    int toIndex(int position);

    int fromIndex(int index);

    int getSize();
}
