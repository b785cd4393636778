/*
 * Plain mutable state holder: an id array with count and index, a list of ListItem entries, a
 * current item, and layout bounds.
 */
package o;

import java.util.ArrayList;
import java.util.List;

public final class UidQueue {
    public int[] ids = null;
    public int count = 0;
    public int index = 0;

    public final List<ListItem> items = new ArrayList<>();

    public boolean enabled;
    public ListItem current;
    public int start;
    public int end;
    public int bottom;
    public int top;
    public int width;
    public int height;

    /**
     * Starts at -1 rather than 0.
     */
    public int lastId = -1;
}
