/*
 * Displays a non-cancelable alert with an icon, with its title and message taken from the
 * sd_card_missed and insert_sd_card translation keys. It sets no buttons and is built in
 * onCreateDialog.
 */
package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import androidx.appcompat.app.AlertDialog;

import common.TranslationHelper;

public class NoStorageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);

        final TranslationHelper strings = TranslationHelper.getInstance();

        return new AlertDialog.Builder(getActivity())
                .setTitle(strings.translate("general.sd_card_missed"))
                .setMessage(strings.translate("general.insert_sd_card"))
                .setIcon(R.drawable.alert).create();
    }
}
