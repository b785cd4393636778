/*
 * Shows a two-button confirmation dialog through SimpleDialog, labelled with the translated
 * general.ok and general.cancel texts. showSelf stores the caller's listeners in fields before
 * delegating to the base showSelf. The base class later calls onBuilderConstructed, which wires
 * the stored listeners to the buttons, so the listeners must be set before the dialog is built.
 */
package com.prirero.android.dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentManager;

import androidx.appcompat.app.AlertDialog;

public class YesNoDialog extends SimpleDialog {

    private DialogInterface.OnClickListener onYesListener = (dialog, which) -> {};

    private DialogInterface.OnClickListener onNoListener = (dialog, which) -> {};

    @Override
    protected void onBuilderConstructed(AlertDialog.Builder dialogBuilder) {
        dialogBuilder.setPositiveButton(trHelper.translate("general.ok"), onYesListener);
        dialogBuilder.setNegativeButton(trHelper.translate("general.cancel"), onNoListener);
    }

    public void showSelf(FragmentManager fm, String tag, String message, DialogInterface.OnClickListener onYesClickListener) {
        showSelf(fm, tag, message, onYesClickListener, null);
    }

    public void showSelf(FragmentManager fm,
                         String tag,
                         String message,
                         DialogInterface.OnClickListener onYesClickListener,
                         DialogInterface.OnClickListener onNoClickListener) {
        // A null listener keeps the previous one, which is a no-op unless an earlier call replaced
        // it.
        if (onYesClickListener != null) {
            onYesListener = onYesClickListener;
        }
        if (onNoClickListener != null) {
            onNoListener = onNoClickListener;
        }
        super.showSelf(fm, tag, message);
    }

    @Override
    public String getDialogPrefixName() {
        return "yes_no_dialog";
    }

}
