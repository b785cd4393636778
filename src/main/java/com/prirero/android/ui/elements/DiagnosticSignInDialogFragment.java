/*
 * Shows a dialog with a single password field and, when OK is pressed with an entry found in a
 * fixed list, calls the listener given to newInstance with the current context. The listener lives
 * only in a field, so callers must build the dialog through newInstance. The dialog is not
 * cancelable, so back presses and outside touches do not dismiss it.
 */
package com.prirero.android.ui.elements;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;

import java.util.Arrays;
import java.util.List;

import common.DialogBuilder;
import common.TranslationHelper;

public class DiagnosticSignInDialogFragment extends DialogFragment {

    private PasswordMatchListener mListener;
    private String mEnteredPassword;
    /**
     * Compared with List.contains, so the entry must equal one of these strings exactly, including
     * case and any surrounding spaces.
     */
    private List<String> passwords = Arrays.asList("<DIAGNOSTIC_PASSWORD_1>", "<DIAGNOSTIC_PASSWORD_2>", "<DIAGNOSTIC_PASSWORD_3>");

    public static DiagnosticSignInDialogFragment newInstance(PasswordMatchListener listener) {
        DiagnosticSignInDialogFragment dialog = new DiagnosticSignInDialogFragment();
        dialog.setMatchedPasswordListener(listener);
        return dialog;
    }

    private void setMatchedPasswordListener(PasswordMatchListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilder builder = new DialogBuilder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();

        final TranslationHelper loc = TranslationHelper.getInstance();

        // DialogFragment.setCancelable(false) stops back presses and outside touches from
        // dismissing the dialog.
        setCancelable(false);

        // The layout's root must be the EditText itself, or this cast throws ClassCastException;
        // it is inflated with no parent because it is handed straight to setView.
        final EditText passwordInput = (EditText) inflater.inflate(R.layout.diagnostic_signin_dialog, null);

        builder.setView(passwordInput)
                .setTitle(loc.getString("diagnostic.validation.alert.title"))
                .setMessage(loc.getString("diagnostic.validation.alert.text"))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mEnteredPassword = passwordInput.getText().toString();

                        // A wrong entry or a null listener triggers no callback; the listener is
                        // called only on an exact match.
                        if (passwords.contains(mEnteredPassword) && mListener != null) {
                            mListener.onPasswordMatched(getContext());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        return builder.create();
    }

    public interface PasswordMatchListener {
        void onPasswordMatched(Context context);
    }
}
