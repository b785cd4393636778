/*
 * Builds six fixed toolbar layouts for annotation-creation tools, each an ordered list of
 * ToolbarGroup entries whose ids are Android R.id resource constants. One static initializer fills
 * every list when the class is first initialized, so readers of the public fields get complete
 * lists with no setup call. Each entry is either a group id paired with an array of item ids, or a
 * lone item id. The layouts hold mostly the same items and differ in how they split them into
 * entries: from fullToolbar to largeToolbar the count of top-level entries grows from 4 to 10 as
 * groups break into smaller groups and standalone items.
 */
package o;

import com.pspdfkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static data: the class is final, and all state lives in the six lists below.
 */
public final class AnnotationCreationToolbarLayouts {

    /**
     * The final modifier fixes only the list reference; each ArrayList here stays mutable, so code
     * that adds, removes or reorders entries changes the layout for every later reader in the
     * process. The constructor argument is an initial capacity, not a limit; here it matches the 4
     * entries added below.
     */
    public static final List<ToolbarGroup> fullToolbar = new ArrayList<ToolbarGroup>(4);
    /**
     * Capacity 5 matches its entries: markup, writing, drawing, picker and the undo/redo group.
     */
    public static final List<ToolbarGroup> phoneToolbar = new ArrayList<ToolbarGroup>(5);
    /**
     * Six entries: the same as phoneToolbar, with image, stamp, camera and sound moved out of
     * writing into their own multimedia group.
     */
    public static final List<ToolbarGroup> tabletToolbar = new ArrayList<ToolbarGroup>(6);
    /**
     * Eight entries: markup, writing, drawing, multimedia and picker, plus eraser, undo and redo
     * each as a separate entry.
     */
    public static final List<ToolbarGroup> wideToolbar = new ArrayList<ToolbarGroup>(8);
    /**
     * Ten entries; the only layout where note, freetext and signature each stand alone.
     */
    public static final List<ToolbarGroup> largeToolbar = new ArrayList<ToolbarGroup>(10);
    /**
     * Capacity 20 is only a starting size; 26 single-item entries are added and the ArrayList
     * grows to fit them.
     */
    public static final List<ToolbarGroup> itemsToolbar = new ArrayList<ToolbarGroup>(20);

    static {
        // All possible items.
        fullToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_markup,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction,
                R.id.pspdf__annotation_creation_toolbar_item_note,
                R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                R.id.pspdf__annotation_creation_toolbar_item_freetext,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                R.id.pspdf__annotation_creation_toolbar_item_signature,
                R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The entry above puts all 14 text, markup and media items into one markup group; this one
        // holds the ten drawing tools with eraser last, so fullToolbar's 27 items fit in four
        // entries.
        fullToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline,
                R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // The picker is built with the single-id constructor and stands alone in every layout.
        fullToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Undo and redo share one group here and in phoneToolbar and tabletToolbar; wideToolbar
        // and largeToolbar split them.
        fullToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo,
                R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // The phone layout splits fullToolbar's first group: the five text-markup items, highlight
        // through redaction, keep the markup group id and the rest move into a writing group.
        phoneToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_markup,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Nine items, with instant_comment_marker placed before note, the reverse of their order
        // in fullToolbar; the four media items still live in this group on the phone layout.
        phoneToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_writing,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                R.id.pspdf__annotation_creation_toolbar_item_note,
                R.id.pspdf__annotation_creation_toolbar_item_freetext,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                R.id.pspdf__annotation_creation_toolbar_item_signature,
                R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The same ten drawing items, eraser included, as fullToolbar's drawing group.
        phoneToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline,
                R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        phoneToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Fifth and last phone entry; undo and redo stay paired in one group.
        phoneToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo,
                R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // The tablet layout starts with the same five-item markup group as phoneToolbar.
        tabletToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_markup,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        // Writing shrinks to five items ending with signature; the four media items move to the
        // multimedia group added after drawing.
        tabletToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_writing,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                R.id.pspdf__annotation_creation_toolbar_item_note,
                R.id.pspdf__annotation_creation_toolbar_item_freetext,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                R.id.pspdf__annotation_creation_toolbar_item_signature}));
        // Drawing still ends with eraser here; this is the last layout whose eraser sits inside
        // the drawing group.
        tabletToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline,
                R.id.pspdf__annotation_creation_toolbar_item_eraser}));
        // The multimedia group id first appears here; wideToolbar and largeToolbar repeat it with
        // the same four items in the same order.
        tabletToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_multimedia,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        tabletToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Sixth and last tablet entry.
        tabletToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_group_undo_redo,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo,
                R.id.pspdf__annotation_creation_toolbar_item_redo}));

        // The wide layout keeps tabletToolbar's markup and writing groups unchanged.
        wideToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_markup,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction}));
        wideToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_writing,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker,
                R.id.pspdf__annotation_creation_toolbar_item_note,
                R.id.pspdf__annotation_creation_toolbar_item_freetext,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout,
                R.id.pspdf__annotation_creation_toolbar_item_signature}));
        // Nine drawing items: eraser leaves the group and is added below as a standalone entry, so
        // it still appears exactly once.
        wideToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        wideToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_multimedia,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The standalone eraser sits between multimedia and picker, here and in largeToolbar.
        wideToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        wideToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        // Undo and redo become separate single-id entries instead of the undo/redo group, which
        // brings the count to eight.
        wideToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        wideToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));

        // The large layout's markup group gains freetext_callout as a sixth item; this layout has
        // no writing group.
        largeToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_markup,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight,
                R.id.pspdf__annotation_creation_toolbar_item_squiggly,
                R.id.pspdf__annotation_creation_toolbar_item_strikeout,
                R.id.pspdf__annotation_creation_toolbar_item_underline,
                R.id.pspdf__annotation_creation_toolbar_item_redaction,
                R.id.pspdf__annotation_creation_toolbar_item_freetext_callout}));
        // Note, freetext and signature each get an entry of their own; instant_comment_marker does
        // not appear anywhere in largeToolbar.
        largeToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_note));
        largeToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        largeToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_signature));
        // The same nine drawing items as wideToolbar, eraser excluded.
        largeToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_drawing,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen,
                R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter,
                R.id.pspdf__annotation_creation_toolbar_item_magic_ink,
                R.id.pspdf__annotation_creation_toolbar_item_line,
                R.id.pspdf__annotation_creation_toolbar_item_line_arrow,
                R.id.pspdf__annotation_creation_toolbar_item_square,
                R.id.pspdf__annotation_creation_toolbar_item_circle,
                R.id.pspdf__annotation_creation_toolbar_item_polygon,
                R.id.pspdf__annotation_creation_toolbar_item_polyline}));
        // The same multimedia group as tabletToolbar and wideToolbar.
        largeToolbar.add(new ToolbarGroup(
                R.id.pspdf__annotation_creation_toolbar_group_multimedia,
                new int[]{R.id.pspdf__annotation_creation_toolbar_item_image,
                R.id.pspdf__annotation_creation_toolbar_item_stamp,
                R.id.pspdf__annotation_creation_toolbar_item_camera,
                R.id.pspdf__annotation_creation_toolbar_item_sound}));
        // The last four entries match wideToolbar: eraser, picker, undo and redo, each alone, for
        // a total of ten.
        largeToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        largeToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        largeToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        largeToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));

        // Every item on its own, without groups.
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_highlight));
        // The full sequence equals wideToolbar's items in order with every group flattened and
        // instant_comment_marker left out, giving 26 entries; that is fullToolbar's 27 items minus
        // the marker.
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_squiggly));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_strikeout));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_underline));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_redaction));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_note));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_freetext_callout));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_signature));
        // Drawing tools follow the writing items, with eraser held back until after the media
        // items.
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_ink_pen));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_magic_ink));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_line));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_line_arrow));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_square));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_circle));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_polygon));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_polyline));
        // Media items come after drawing, as in the tablet, wide and large layouts, not among the
        // writing items as in fullToolbar and phoneToolbar.
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_image));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_stamp));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_camera));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_sound));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_eraser));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_picker));
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_undo));
        // Redo ends every layout, either alone or as the last item of the undo/redo group.
        itemsToolbar.add(new ToolbarGroup(R.id.pspdf__annotation_creation_toolbar_item_redo));
    }

}
