/*
 * A contract for editing a document page by page: actions on the selected pages, undo and redo,
 * import, export and saving. Undo and redo each return a list of setOk values.
 */
package o;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Set;

public interface hasVarargElementType extends getUserDefinedLevelForSpecificAnnotation {
    void duplicateSelectedPages();

    void exportSelectedPages(Context context);

    DocumentEditingManager getDocumentEditingManager();

    Set<Integer> getSelectedPages();

    void importDocument(Context context);

    boolean isDocumentEmpty();

    boolean isExportEnabled();

    boolean isRedoEnabled();

    boolean isUndoEnabled();

    void performSaving(Context context, View view);

    List<setOk> redo();

    void removeSelectedPages();

    void rotateSelectedPages();

    List<setOk> undo();
}
