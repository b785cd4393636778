/*
 * Single-method interface that supplies a document print dialog to callers.
 */
package o;

import com.pspdfkit.ui.dialog.BaseDocumentPrintDialog;

public interface PrintDialogProvider
{
    BaseDocumentPrintDialog getDialog();
}
