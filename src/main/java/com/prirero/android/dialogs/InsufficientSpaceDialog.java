package com.prirero.android.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import o.AlertBuilder;
import o.Localizer;
import o.Strings;

public class InsufficientSpaceDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is not cancelable and no buttons are added here, so back presses and outside
        // taps do not close it.
        setCancelable(false);

        final Strings strings = Localizer.getStrings();

        return new AlertBuilder(getActivity())
                .setTitle(strings.get("general.insufficient_storage"))
                .setMessage(strings.get("general.insufficient_storage_text"))
                .setIcon(R.drawable.alert).create();
    }
}
