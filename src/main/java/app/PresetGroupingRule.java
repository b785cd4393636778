/*
 * Regroups a flat list of toolbar items using the presets a subclass returns from groupsFor for
 * the orientation and item count. A preset with child ids becomes a group item holding whichever
 * children are found. A preset without child ids passes through its single item. The regrouped
 * list is then handed to BasicGroupingRule.groupMenuItems.
 */
package app;

import android.content.Context;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

public abstract class PresetGroupingRule extends BasicGroupingRule {
    protected PresetGroupingRule(Context context) {
        super(context);
    }

    /**
     * Searches each top-level item, then one level of its setIconSize children, and returns the
     * first id match or null; deeper nesting is not searched.
     */
    private static ContextualToolbarMenuItem findItemById(List<ContextualToolbarMenuItem> items, int id) {
        for (ContextualToolbarMenuItem item : items) {
            if (item.getId() == id) {
                return item;
            }
            if (item.setIconSize != null) {
                for (ContextualToolbarMenuItem child : item.setIconSize) {
                    if (child.getId() == id) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    @Override // BasicGroupingRule
    public final List<ContextualToolbarMenuItem> groupMenuItems(List<ContextualToolbarMenuItem> menuItems, int orientation) {
        List<PresetItem> groups = groupsFor(orientation, menuItems.size());
        ArrayList<ContextualToolbarMenuItem> result = new ArrayList<>(groups.size());
        for (PresetItem preset : groups) {
            if (preset.childIds != null) {
                ArrayList<ContextualToolbarMenuItem> children = new ArrayList<>(preset.childIds.length);
                // Missing ids are skipped: for childIds {1, 2, 3} with only 1 and 3 present, the
                // group holds items 1 and 3.
                for (int id : preset.childIds) {
                    ContextualToolbarMenuItem menuItemWithId = findItemById(menuItems, id);
                    if (menuItemWithId != null) {
                        children.add(menuItemWithId);
                    }
                }
                // A preset with no children found is dropped entirely, including its group item.
                if (!children.isEmpty()) {
                    ContextualToolbarMenuItem groupItem = findItemById(menuItems, preset.id);
                    if (groupItem == null) {
                        // With no existing item for the group id, a new group is built from the
                        // found children, taking toViewConnectivity from the first child and
                        // passing that child as the last argument; submenu opening on click is
                        // turned off.
                        ContextualToolbarMenuItem createMenuItem = ContextualToolbarMenuItem.BuiltInFictitiousFunctionClassFactory(preset.id, children.get(0).toViewConnectivity, areGroupItemsSelectable(), children, children.get(0));
                        createMenuItem.setOpenSubmenuOnClick(false);
                        groupItem = createMenuItem;
                    } else {
                        // An existing item with the group id keeps its own
                        // BuiltInFictitiousFunctionClassFactory value but has its children
                        // replaced.
                        groupItem.setSubMenuItems(children, groupItem.BuiltInFictitiousFunctionClassFactory);
                    }
                    result.add(groupItem);
                }
            } else {
                ContextualToolbarMenuItem singleItem = findItemById(menuItems, preset.id);
                if (singleItem != null) {
                    result.add(singleItem);
                }
            }
        }
        return super.groupMenuItems(result, orientation);
    }

    public abstract List<PresetItem> groupsFor(int orientation, int itemCount);
}
