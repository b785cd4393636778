/*
 * Reshapes a list of contextual toolbar items to fit a slot count. With fewer items than slots, it
 * lifts flagged sub menu items to the top level. With more, it moves the surplus into a trailing
 * "more" group. In every case a group left with exactly one sub menu item is then replaced by that
 * item. Item width and height are read once from the layout info object at construction and size
 * the "more" item.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.pspdfkit.R;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;

public class ToolbarItemsFitter implements ToolbarItemsFitStrategy {
    private final com.pspdfkit.internal.r5 layoutInfo;
    private int itemWidth;
    private int itemHeight;
    private Context context;

    public ToolbarItemsFitter(Context context) {
        com.pspdfkit.internal.ik.a(context, "context");
        this.context = context;
        this.layoutInfo = new com.pspdfkit.internal.r5(context);
        this.itemWidth = this.layoutInfo.b();
        this.itemHeight = this.layoutInfo.c();
    }

    @Override
    public java.util.List<ContextualToolbarMenuItem> fitItems(java.util.List<ContextualToolbarMenuItem> items, int maxItemsCount) {
        // When the count already equals maxItemsCount, the caller's own list is returned, and the
        // single-item replacement at the end writes into it.
        java.util.List fittedItems = items;
        if (items.size() != maxItemsCount) {
            if (items.size() < maxItemsCount) {
                // Pull flagged sub menu items up into the toolbar while there are free slots.
                int freeSlots = maxItemsCount - items.size();
                ArrayList extendedList = new ArrayList<>(items.size());
                for (ContextualToolbarMenuItem item : items) {
                    // setIconSize holds the item's sub menu items; an item without them, or met
                    // when no slots remain, is copied unchanged.
                    java.util.List<ContextualToolbarMenuItem> subMenuItems = item.setIconSize;
                    if (subMenuItems != null && freeSlots > 0) {
                        ArrayList<ContextualToolbarMenuItem> newSubMenuItems = new ArrayList<>(subMenuItems.size());
                        for (ContextualToolbarMenuItem subItem : subMenuItems) {
                            // Flagged items are taken in order until freeSlots reaches zero, and
                            // each lands just before its parent. For example, 3 items and 5 slots
                            // give freeSlots 2, so at most two are lifted.
                            if (subItem.ProtoBufTypeBuilder && freeSlots > 0) {
                                extendedList.add(subItem);
                                --freeSlots;
                                continue;
                            }
                            newSubMenuItems.add(subItem);
                        }
                        // A parent whose sub items were all lifted is dropped.
                        if (!newSubMenuItems.isEmpty()) {
                            ContextualToolbarMenuItem group = item.BuiltInFictitiousFunctionClassFactory;
                            // The stored group item is kept only if it is still among the
                            // remaining sub items; otherwise null is passed.
                            if (group != null && !newSubMenuItems.contains(group)) {
                                item.setSubMenuItems(newSubMenuItems, null);
                            } else {
                                item.setSubMenuItems(newSubMenuItems, group);
                            }
                            extendedList.add(item);
                        }
                        continue;
                    }
                    extendedList.add(item);
                }
                fittedItems = extendedList;
            } else {
                // Move the overflowing items, plus one for the "more" item itself, into a "more" sub menu.
                int extraItems = items.size() - maxItemsCount;
                if (!items.isEmpty() && extraItems > 0) {
                    ArrayList newItems = new ArrayList<>();
                    ArrayList<ContextualToolbarMenuItem> subMenuItems = new ArrayList<>(extraItems);

                    // For example, 7 items and 5 slots give extraItems 2. The loop takes indices
                    // 6, 5 and 4, last first, and the four that stay plus the "more" group make
                    // five.
                    for (int i = 0; i < extraItems + 1; ++i) {
                        subMenuItems.add(items.get(items.size() - i - 1));
                    }

                    if (!subMenuItems.isEmpty()) {
                        Drawable iconDrawable = DrawableLookup.getDrawable(this.context, R.drawable.pspdf__ic_more_horizontal);
                        if (iconDrawable != null) {
                            ContextualToolbarMenuItem moreGroup = ContextualToolbarMenuItem.BuiltInFictitiousFunctionClassFactory(R.id.pspdf__toolbar_more_items, ContextualToolbarMenuItem.Position.END, false, subMenuItems, ContextualToolbarMenuItem.aIP_(this.context, R.id.pspdf__document_editing_toolbar_group_more, iconDrawable, com.pspdfkit.internal.ye.a(this.context, R.string.pspdf__more_options, null), this.itemWidth, this.itemHeight, ContextualToolbarMenuItem.Position.END, false));
                            // Remaining items keep their order; contains compares with equals, so
                            // any item equal to a moved one is left out too.
                            for (ContextualToolbarMenuItem item1 : items) {
                                if (!subMenuItems.contains(item1)) {
                                    newItems.add(item1);
                                }
                            }
                            newItems.add(moreGroup);
                        }
                    } else {
                        newItems.addAll(items);
                    }

                    fittedItems = newItems;
                }
            }
        }

        // A group holding a single sub menu item is replaced by that item.
        for (ContextualToolbarMenuItem group : (java.util.List<ContextualToolbarMenuItem>) fittedItems) {
            java.util.List<ContextualToolbarMenuItem> subMenuItems = group.setIconSize;
            if (subMenuItems != null && subMenuItems.size() == 1) {
                ContextualToolbarMenuItem item = subMenuItems.get(0);
                item.setSelectable(item.findIgnoreUnknownProperties);
                fittedItems.set(fittedItems.indexOf(group), item);
            }
        }

        return fittedItems;
    }

    public boolean isCollapsible() {
        return false;
    }
}
