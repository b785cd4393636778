/*
 * Builds five fixed layouts of the annotation editing toolbar, each a list of ToolbarItemGroup
 * entries that the static initializer fills once when the class loads. Every list places the same
 * eleven item ids exactly once. The lists differ only in entry order and in how many of those
 * items are bundled under a group id, running from four bundled entries down to eleven single
 * items. The lists are public and mutable, so a change made through any reference is seen by every
 * reader.
 */
package o;

import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.List;

public final class AnnotationToolbarGroups {

    /**
     * The number in each name matches the entry count for groups4 through groups7. groups9 ends
     * with eleven entries, so its ArrayList grows past the initial capacity of nine.
     */
    public static final List<ToolbarItemGroup> groups4 = new ArrayList<>(4);
    public static final List<ToolbarItemGroup> groups5 = new ArrayList<>(5);
    public static final List<ToolbarItemGroup> groups6 = new ArrayList<>(6);
    public static final List<ToolbarItemGroup> groups7 = new ArrayList<>(7);
    public static final List<ToolbarItemGroup> groups9 = new ArrayList<>(9);

    static {
        // Four entries: copy with cut, the picker, play and record trio, undo with redo, and a
        // last group holding delete, note, edit and share.
        groups4.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        // The inspector group keeps picker, play and record together in every list except groups9.
        groups4.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker,
                R.id.pspdf__annotation_editing_toolbar_item_play,
                R.id.pspdf__annotation_editing_toolbar_item_record}));
        groups4.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        // This is the only list where delete belongs to a group instead of standing alone.
        groups4.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_delete, R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                R.id.pspdf__annotation_editing_toolbar_item_edit, R.id.pspdf__annotation_editing_toolbar_item_share}));

        // Five entries: delete leaves the edit_share group to become the last entry, and undo/redo
        // now follows edit_share.
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker,
                R.id.pspdf__annotation_editing_toolbar_item_play,
                R.id.pspdf__annotation_editing_toolbar_item_record}));
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                R.id.pspdf__annotation_editing_toolbar_item_edit,
                R.id.pspdf__annotation_editing_toolbar_item_share}));
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        // A group built from a single item id with no member array; every standalone item below
        // uses the same form.
        groups5.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));

        // Six entries: edit also stands alone, leaving only note and share in the edit_share
        // group, and undo/redo sits between those two.
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker,
                R.id.pspdf__annotation_editing_toolbar_item_play,
                R.id.pspdf__annotation_editing_toolbar_item_record}));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        // This is the same group id as in the earlier lists but with two members, so the members
        // tied to a group id depend on which list is read.
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_edit_share,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_annotation_note,
                R.id.pspdf__annotation_editing_toolbar_item_share}));
        groups6.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));

        // Seven entries: the edit_share group is gone and note, edit and share each stand alone,
        // leaving copy_cut, inspector and undo_redo as the only bundles.
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_copy_cut,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_inspector,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker,
                R.id.pspdf__annotation_editing_toolbar_item_play,
                R.id.pspdf__annotation_editing_toolbar_item_record}));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_group_undo_redo,
                new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_share));
        groups7.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));

        // Eleven single-item entries with no group ids, in the order copy, cut, picker, play,
        // record, note, edit, undo, redo, share, delete.
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_copy));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_cut));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_picker));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_play));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_record));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_edit));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_undo));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_redo));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_share));
        groups9.add(new ToolbarItemGroup(R.id.pspdf__annotation_editing_toolbar_item_delete));
    }
}
