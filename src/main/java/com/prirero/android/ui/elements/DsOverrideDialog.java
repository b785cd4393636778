/*
 * Shows a non-cancelable dialog titled DS Override whose single text field is prefilled with the
 * URL handed to newInstance. The URL travels in the fragment's argument bundle under
 * LAST_USED_CUSTOM_DS_URL and is read back in onCreateDialog, while the listener is kept in a
 * field set by newInstance.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import common.DialogBuilder;

public class DsOverrideDialog extends DialogFragment {
    private static final String LAST_USED_CUSTOM_DS_URL = "last_used_custom_ds_url";

    private EditText mAddress;
    private DsOverrideListener mListener;

    public interface DsOverrideListener {
    }

    /**
     * Use this factory: onCreateDialog reads getArguments() without a null check, so an instance
     * built any other way has no bundle and fails there.
     */
    public static DsOverrideDialog newInstance(String lastUsedCustomDsUrl, DsOverrideListener listener) {
        DsOverrideDialog dialog = new DsOverrideDialog();

        dialog.setDsOverrideDialog(listener);

        Bundle args = new Bundle();
        args.putString(LAST_USED_CUSTOM_DS_URL, lastUsedCustomDsUrl);
        dialog.setArguments(args);

        return dialog;
    }

    private void setDsOverrideDialog(DsOverrideListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Captured so the anonymous click listeners can reach this fragment's mListener and
        // mAddress.
        final DsOverrideDialog dialog = this;
        DialogBuilder builder = new DialogBuilder(getActivity());
        String lastUsedCustomDsUrl = getArguments().getString(LAST_USED_CUSTOM_DS_URL);

        LayoutInflater inflater = getActivity().getLayoutInflater();

        setCancelable(false);

        // The layout's root must be an EditText for this cast; a null URL leaves the field empty.
        mAddress = (EditText) inflater.inflate(R.layout.ds_override_dialog, null);
        mAddress.setText(lastUsedCustomDsUrl);

        builder.setView(mAddress)
                .setTitle("DS Override")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DsOverrideListener listener = dialog.mListener;
                        dialog.mAddress.getText();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        DsOverrideListener listener = dialog.mListener;
                    }
                });

        return builder.create();
    }
}
