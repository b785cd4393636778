/*
 * Shows an item source in a list view, hiding the source's selected item and drawing a divider
 * where the group id changes between neighbouring rows. updateSelectedIndex finds the selected
 * item's position in the prepared items at construction and on each notifyDataSetChanged. getCount
 * and getItemAt then drop one row and shift later positions past that index. With usePages the
 * rows come from the prepared items, otherwise from getItems(), but the hidden index is always
 * taken from the prepared items.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.AbstractCollection;
import java.util.AbstractList;
import java.util.ArrayList;

public final class GroupedListAdapter extends BaseAdapter {
   private final LayoutInflater inflater;
   private final int layoutResId;
   public ItemSource source;
   /**
    * -1 when the source has no selected item or it is not among the prepared items; otherwise its
    * position there.
    */
   private int selectedIndex = -1;
   private final boolean usePages;
   /**
    * Once set, every row built by getView is told to show its icon; nothing here clears it again.
    */
   boolean forceShowIcon;

   public GroupedListAdapter(ItemSource source, LayoutInflater inflater, boolean usePages, int layoutResId) {
      this.usePages = usePages;
      this.inflater = inflater;
      this.source = source;
      this.layoutResId = layoutResId;
      this.updateSelectedIndex();
   }

   @Override
   public int getCount() {
      AbstractCollection items;
      if (this.usePages) {
         ItemSource itemSource = this.source;
         itemSource.prepareItems();
         items = itemSource.preparedItems;
      } else {
         items = this.source.getItems();
      }

      int count;
      if (this.selectedIndex < 0) {
         count = items.size();
      } else {
         // One row fewer because the selected item is skipped, e.g. 5 items with a selection give
         // 4 rows.
         count = items.size() - 1;
      }

      return count;
   }

   @Override
   public Object getItem(int position) {
      return this.getItemAt(position);
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   public GroupedItem getItemAt(int position) {
      AbstractList items;
      if (this.usePages) {
         ItemSource itemSource = this.source;
         itemSource.prepareItems();
         items = itemSource.preparedItems;
      } else {
         items = this.source.getItems();
      }

      // the selected item is left out of the list, so later positions shift by one
      if (this.selectedIndex >= 0 && position >= this.selectedIndex) {
         ++position;
      }

      // With selectedIndex 2, positions 0 and 1 read items 0 and 1, while position 2 reads item 3.
      return (GroupedItem) items.get(position);
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if (convertView == null) {
         view = this.inflater.inflate(this.layoutResId, parent, false);
      }

      // The first row has no predecessor, so it compares its group with itself and never gets a
      // divider.
      int groupId = this.getItemAt(position).getGroupId();
      int previousGroupId = groupId;
      if (position - 1 >= 0) {
         previousGroupId = this.getItemAt(position - 1).getGroupId();
      }

      boolean dividerEnabled = false;
      if (this.source.isGroupDividerEnabled()) {
         if (groupId != previousGroupId) {
            dividerEnabled = true;
         }
      }

      ((GroupDividerView)view).setGroupDividerEnabled(dividerEnabled);
      // The inflated layout must implement both GroupDividerView and ItemViews.ItemView, or these
      // casts throw ClassCastException.
      ItemViews.ItemView itemView = (ItemViews.ItemView)view;
      if (this.forceShowIcon) {
         ((GroupDividerView)view).setForceShowIcon(true);
      }

      itemView.bind(this.getItemAt(position));
      return view;
   }

   private final void updateSelectedIndex() {
      GroupedItem selected = this.source.selectedItem;
      if (selected != null) {
         ItemSource itemSource = this.source;
         itemSource.prepareItems();
         ArrayList<GroupedItem> items = itemSource.preparedItems;

         int index = 0;
         int size = items.size();

         // Matching uses identity (==), so an equal but distinct item is not treated as the
         // selected one.
         while(true) {
            if (index >= size) {
               break;
            }

            if (items.get(index) == selected) {
               this.selectedIndex = index;
               return;
            }

            ++index;
         }
      }

      // Reached when there is no selected item or the search ran past the end without a match.
      this.selectedIndex = -1;
   }

   @Override
   public void notifyDataSetChanged() {
      // Recomputes the hidden index before observers re-query counts and rows, so they see the
      // current selection.
      this.updateSelectedIndex();
      super.notifyDataSetChanged();
   }
}
