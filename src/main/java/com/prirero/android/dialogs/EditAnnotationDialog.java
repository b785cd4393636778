/*
 * Subclasses the new-annotation dialog. The parent's onCreateDialog calls this overridden
 * getDialogBuilder, which takes the parent's builder with its title and scrolling text field. It
 * then sets Cancel, Delete and OK buttons labelled from the shared localized strings.
 */
package com.prirero.android.dialogs;

import o.AlertBuilder;
import o.AnnotationEditText;
import o.Localizer;
import o.Strings;

public class EditAnnotationDialog extends NewAnnotationDialog {

    public interface EditAnnotationListener {
    }

    /**
     * This listener is set separately from the parent's listener, and the OK handler below checks
     * only this one.
     */
    private EditAnnotationDialog.EditAnnotationListener editAnnotationDialogListener;

    public void setEditAnnotationListener(EditAnnotationDialog.EditAnnotationListener editAnnotationDialogListener) {
        this.editAnnotationDialogListener = editAnnotationDialogListener;
    }

    @Override
    protected AlertBuilder getDialogBuilder(final AnnotationEditText editText) {
        final Strings strings = Localizer.getStrings();

        return super.getDialogBuilder(editText)
                .setNegativeButton(strings.get("general.cancel"), (di, i) -> {
                })
                .setNeutralButton(strings.get("general.delete"), (di, i) -> {
                })
                .setPositiveButton(strings.get("general.ok"), (dialog, id) -> {
                    if (editAnnotationDialogListener != null) {
                        editText.getText();
                    }
                });
    }
}
