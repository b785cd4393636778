package o;

import java.util.List;

/**
 * Supplies a list of ListEntry items on request.
 */
public interface ItemsProvider {
    List<ListEntry> getItems();
}
