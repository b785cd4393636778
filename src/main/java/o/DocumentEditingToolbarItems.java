/*
 * Builds four fixed toolbar layouts for document editing once, at class load, ordered from the
 * fewest top-level entries to none grouped. Each layout is a list of MenuItem entries keyed by
 * resource id. Narrower layouts fold their trailing actions into one item keyed by the group_more
 * id, and that item's int array holds the folded ids. Across the four lists, the same eight ids
 * appear in the same order and end with done; only the split between top level and the group
 * changes.
 */
package o;

import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.List;

/** Lists of bundled toolbar items. */
public final class DocumentEditingToolbarItems {

    /**
     * The sizes passed to the ArrayList constructors are only initial capacities. The lists stay
     * empty until the static block below fills them.
     */
    public static final List<MenuItem> COMPACT_ITEMS = new ArrayList<>(4);
    public static final List<MenuItem> MEDIUM_ITEMS = new ArrayList<>(5);
    public static final List<MenuItem> WIDE_ITEMS = new ArrayList<>(6);
    public static final List<MenuItem> ALL_ITEMS = new ArrayList<>(7);

    static {
        // @formatter:off
        COMPACT_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        COMPACT_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        // The group entry takes the group id first and the ids it contains second; in compact it
        // holds five ids: rotate, import, export, undo and redo.
        COMPACT_ITEMS.add(new MenuItem(
            R.id.pspdf__document_editing_toolbar_group_more, new int[] {
            R.id.pspdf__document_editing_toolbar_item_rotate_pages,
            R.id.pspdf__document_editing_toolbar_item_import_document,
            R.id.pspdf__document_editing_toolbar_item_export_pages,
                R.id.pspdf__document_editing_toolbar_item_undo,
                R.id.pspdf__document_editing_toolbar_item_redo})); // grouped in "more"
        COMPACT_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        MEDIUM_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        MEDIUM_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        MEDIUM_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        // Medium moves rotate, the first grouped id in compact, to the top level, which leaves
        // four ids in the group.
        MEDIUM_ITEMS.add(new MenuItem(
            R.id.pspdf__document_editing_toolbar_group_more, new int[] {
            R.id.pspdf__document_editing_toolbar_item_import_document,
            R.id.pspdf__document_editing_toolbar_item_export_pages,
                R.id.pspdf__document_editing_toolbar_item_undo,
                R.id.pspdf__document_editing_toolbar_item_redo})); // grouped in "more"
        MEDIUM_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        WIDE_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        WIDE_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        WIDE_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        WIDE_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_import_document));
        // Wide moves import to the top level the same way, so the group keeps only export, undo
        // and redo.
        WIDE_ITEMS.add(new MenuItem(
            R.id.pspdf__document_editing_toolbar_group_more, new int[] {
            R.id.pspdf__document_editing_toolbar_item_export_pages,
                R.id.pspdf__document_editing_toolbar_item_undo,
                R.id.pspdf__document_editing_toolbar_item_redo})); // grouped in "more"
        WIDE_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        // The full list has no group entry: all eight ids are top level, for eight MenuItem
        // entries in total.
        ALL_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        ALL_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        ALL_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        ALL_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_import_document));
        ALL_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_export_pages));
        ALL_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_undo));
        ALL_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_redo));
        ALL_ITEMS.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        // @formatter:on
    }
}
