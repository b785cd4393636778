/*
 * Dialog click handler that ignores which button was pressed and hands the dialog to
 * AlertDialogHelper.dismissDialog.
 */
package o;

import android.content.DialogInterface;

public final class AlertDialogClickListener implements DialogInterface.OnClickListener {
   @Override
   public final void onClick(DialogInterface dialog, int which) {
      AlertDialogHelper.dismissDialog(dialog);
   }
}
