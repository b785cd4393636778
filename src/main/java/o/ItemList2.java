/*
 * Exposes a mutable ArrayList of Item through a final public field.
 */
package o;

import java.util.ArrayList;

public final class ItemList2 {
    public final java.util.List<Item> items = new ArrayList<>();
}
