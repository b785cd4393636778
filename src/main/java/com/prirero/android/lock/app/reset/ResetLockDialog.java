/*
 * Asks the user to confirm a forgotten-password reset, showing a translated title, message, OK and
 * Cancel. OK asks the parent ShowLockFragment to send the reset email and then closes the dialog.
 * Cancel only closes it. The view lookups in onCreateView fill the fields that initText and
 * initListener then use.
 */
package com.prirero.android.lock.app.reset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prirero.android.R;
import com.prirero.android.lock.app.show.ShowLockFragment;

import shared.LockUtils;
import common.TranslationHelper;

public class ResetLockDialog extends DialogFragment {

    private static final String FORGOTTEN_PASSWORD_TITLE = "app_lock.label.forgotten_password";
    private static final String FORGOTTEN_PASSWORD_MESSAGE = "app_lock.forgot_password.info";

    public static ResetLockDialog newInstance() {
        return new ResetLockDialog();
    }

    private TextView messageTextView;
    private Button okButton, cancelButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.reset_app_lock_dialog, container, false);

        messageTextView = (TextView) view.findViewById(R.id.app_lock_message);
        okButton = (Button) view.findViewById(R.id.ok);
        cancelButton = (Button) view.findViewById(R.id.cancel);

        // The fields must be assigned before these calls, because both methods dereference them.
        initText();
        initListener();

        return view;
    }

    private void initText() {
        final TranslationHelper trHelper = LockUtils.getTranslator();
        okButton.setText(trHelper.translate("general.ok"));
        cancelButton.setText(trHelper.translate("general.cancel"));
        getDialog().setTitle(trHelper.translate(FORGOTTEN_PASSWORD_TITLE));
        messageTextView.setText(trHelper.translate(FORGOTTEN_PASSWORD_MESSAGE));
    }

    private void initListener() {
        okButton.setOnClickListener(v -> sendResetEmail());
        cancelButton.setOnClickListener(v -> dismiss());
    }

    private void sendResetEmail() {
        // This cast requires the dialog to be shown as a child of a ShowLockFragment. Any other
        // parent throws ClassCastException, and no parent leads to a NullPointerException on the
        // next line.
        final ShowLockFragment fragment = (ShowLockFragment) getParentFragment();
        fragment.sendResetEmailTap();

        // The dialog closes only after the parent has been asked to send the email.
        dismiss();
    }
}
