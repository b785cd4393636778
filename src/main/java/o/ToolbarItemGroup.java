/*
 * Holds a toolbar group's id and optional child ids, checking the id against a fixed list of
 * allowed group resource ids. For an unknown id given with child ids, it looks up readable names
 * through a context from uf.e when one exists and maps three legacy item ids onto their matching
 * group ids.
 */
package o;

import android.content.Context;

import com.pspdfkit.R;

import java.util.Arrays;
import java.util.List;

public final class ToolbarItemGroup {
    private static final List<Integer> VALID_GROUP_IDS = Arrays.asList(Integer.valueOf(R.id.pspdf__annotation_creation_toolbar_group_markup), Integer.valueOf(R.id.pspdf__annotation_creation_toolbar_group_drawing), Integer.valueOf(R.id.pspdf__annotation_creation_toolbar_group_writing), Integer.valueOf(R.id.pspdf__annotation_creation_toolbar_group_multimedia), Integer.valueOf(R.id.pspdf__annotation_creation_toolbar_group_undo_redo), Integer.valueOf(R.id.pspdf__annotation_editing_toolbar_group_undo_redo), Integer.valueOf(R.id.pspdf__annotation_editing_toolbar_group_copy_cut), Integer.valueOf(R.id.pspdf__annotation_editing_toolbar_group_inspector), Integer.valueOf(R.id.pspdf__annotation_editing_toolbar_group_edit_share), Integer.valueOf(R.id.pspdf__document_editing_toolbar_group_more));
    public final int id;
    public final int[] childIds;

    public ToolbarItemGroup(int id) {
        // With null child ids the id check is skipped and the id is kept as given.
        this(id, null);
    }

    public ToolbarItemGroup(int id, int[] childIds) {
        // Both conditions must hold: an allowed id, or a group without children, skips this block.
        if (!VALID_GROUP_IDS.contains(Integer.valueOf(id)) && childIds != null) {
            Throwable ex;
            // These defaults stay when uf.e returns no context.
            String invalidIdName = "unknown";
            String validIds = "start with pspdf__annotation_creation_toolbar_group or pspdf__annotation_editing_toolbar_group";
            Context context = com.pspdfkit.internal.uf.e();
            if (context != null) {
                invalidIdName = context.getResources().getResourceEntryName(id);
                validIds = com.pspdfkit.internal.v.a("are ").append(com.pspdfkit.internal.ul.a(VALID_GROUP_IDS, context)).toString();
            }
            ex = new IllegalArgumentException(String.format("Illegal id (%s) was passed in for group MenuItem. Valid ids %s. This will throw an exception starting with PSPDFKit for Android 7.0", invalidIdName, validIds));
            // Map legacy item ids onto their group ids.
            if (id == R.id.pspdf__annotation_creation_toolbar_item_undo_redo) {
                id = R.id.pspdf__annotation_creation_toolbar_group_undo_redo;
            } else if (id == R.id.pspdf__annotation_editing_toolbar_item_undo_redo) {
                id = R.id.pspdf__annotation_editing_toolbar_group_undo_redo;
            } else if (id == R.id.pspdf__document_editing_toolbar_item_more) {
                id = R.id.pspdf__document_editing_toolbar_group_more;
            }
        }
        // Holds the remapped group id for the three legacy ids, and the given id otherwise.
        this.id = id;
        this.childIds = childIds;
    }
}
