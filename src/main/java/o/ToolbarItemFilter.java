/*
 * Declares a function from a list of contextual toolbar menu items and an int to a list.
 */
package o;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

public interface ToolbarItemFilter {
    java.util.List<ContextualToolbarMenuItem> filterItems(java.util.List<ContextualToolbarMenuItem> items, int value);
}
