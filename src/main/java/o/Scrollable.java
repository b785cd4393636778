/*
 * Describes a scrollable list by its items, count and start and end offsets; spacing defaults to
 * zero.
 */
package o;

import java.util.List;

public interface Scrollable {

     int getStartOffset();

     List<ScrollItem> getItems();

     int getEndOffset();

     default int getItemSpacing() {
        return 0;
     }

     int getItemCount();
}
