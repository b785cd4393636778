/*
 * Collects an old PIN or password, a new one and a confirmation, and hands all three to a
 * ChangePasswordPresenter built in onCreate with the LockStateStore instance and this dialog as
 * its view. The presenter drives the screen through the LockView callbacks: keyboard type, title,
 * subtitle, hints, field errors, toasts and hide. OK passes the raw text of the three fields to
 * changePassword, and the presenter alone decides what happens next. onResume calls the
 * presenter's start after the widgets exist. Dismissal is forwarded to the listener from
 * setOnDismissListener, which onDismiss calls without a null check, so it has to be set before the
 * dialog closes.
 */
package com.prirero.android.lock.app.edit;

import o.Injection;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

import o.DeviceUtils;
import o.LockContract;
import o.LockEditText;
import o.LockStateStore;
import app.ChangePasswordPresenter;

public class EditLockDialog extends DialogFragment implements LockContract.LockView {

    /**
     * These fixed labels are applied to the buttons in onCreateView.
     */
    private String okText = "OK";
    private String cancelText = "CANCEL";

    private Button okButton;
    private Button cancelButton;
    private TextView editLockSubtitleTextView;

    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;

    private LockEditText oldPasswordTextInputEditText;
    private LockEditText newPasswordTextInputEditText;
    private LockEditText newPasswordConfirmTextInputEditText;

    private DialogInterface.OnDismissListener dismissListener;

    private LockContract.LockPresenter userActionListener;

    public static EditLockDialog newInstance() {
        return new EditLockDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL keeps the window title that showTitle later sets through getDialog().
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        // A new presenter is built on each onCreate, and it holds this dialog as its view.
        userActionListener = new ChangePasswordPresenter(LockStateStore.getInstance(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.edit_app_lock_dialog, container, false);

        oldPasswordTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.oldPasswordTextInputLayout);
        newPasswordTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.newPasswordTextInputLayout);
        newPasswordConfirmTextInputLayout = (TextInputLayout) rootView.findViewById(R.id.newPasswordConfirmTextInputLayout);

        oldPasswordTextInputEditText = (LockEditText) rootView.findViewById(R.id.oldPasswordTextInputEditText);
        newPasswordTextInputEditText = (LockEditText) rootView.findViewById(R.id.newPasswordTextInputEditText);
        newPasswordConfirmTextInputEditText = (LockEditText) rootView.findViewById(R.id.newPasswordConfirmTextInputEditText);

        editLockSubtitleTextView = (TextView) rootView.findViewById(R.id.edit_lock_subtitle);
        okButton = (Button) rootView.findViewById(R.id.ok);
        cancelButton = (Button) rootView.findViewById(R.id.cancel);

        okButton.setText(okText);
        cancelButton.setText(cancelText);

        initListener();

        return rootView;
    }

    private void initListener() {
        // Captures the fragment so the anonymous cancel listener can call dismiss on it.
        final EditLockDialog dialog = this;

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldPasswordTextInputEditText.getText().toString();
                String newPassword = newPasswordTextInputEditText.getText().toString();
                String newPasswordConfirm = newPasswordConfirmTextInputEditText.getText().toString();

                // The strings are passed unchecked. The presenter answers through showError,
                // clearErrors, showToastMessage or hide.
                userActionListener.changePassword(oldPassword, newPassword, newPasswordConfirm);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, not just once, and always after onCreateView, so any view callback
        // that start triggers finds the widgets already assigned.
        userActionListener.start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Forwards getDialog() rather than the dialog argument it received.
        dismissListener.onDismiss(getDialog());
    }

    @Override
    public void showKeyboard(LockType type) {
        setKeyboardLayout(type);
    }

    private void setKeyboardLayout(LockType type) {
        // The old field is a masked text field in every case. Only in PIN mode do the new and
        // confirm fields switch to the number class, and the transformation method keeps them
        // masked there.
        switch (type) {

            case PIN:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            case PASSWORD:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            // Any other LockType is set up the same way as PASSWORD.
            default:
                oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
        }
    }

    @Override
    public void hide() {
        dismiss();
    }

    @Override
    public void showError(LockFieldType lockFieldType, String errorMessage) {
        // A field type other than these three cases leaves every field unchanged.
        switch (lockFieldType) {
            case OLD_PASSWORD:
                oldPasswordTextInputLayout.setErrorEnabled(true);
                oldPasswordTextInputLayout.setError(errorMessage);
                break;
            case PASSWORD:
                newPasswordTextInputLayout.setErrorEnabled(true);
                newPasswordTextInputLayout.setError(errorMessage);
                break;
            case CONFIRM_PASSWORD:
                newPasswordConfirmTextInputLayout.setErrorEnabled(true);
                newPasswordConfirmTextInputLayout.setError(errorMessage);
                break;
        }
    }

    @Override
    public void clearErrors() {
        // Hides the soft keyboard first, then switches off the error on all three layouts.
        DeviceUtils.hideSoftInput(getContext(), getView());
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");
        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");
        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }

    @Override
    public void showToastMessage(String toastMessage) {
        Toast.makeText(getContext(), toastMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showTitle(String title) {
        getDialog().setTitle(title);
    }

    @Override
    public void showSubtitle(String subtitle) {
        editLockSubtitleTextView.setText(subtitle);
    }

    @Override
    public void showOldPasswordHint(String oldPassword) {
        // The parameter holds the label text for the old-password field, not a password.
        oldPasswordTextInputLayout.setHint(oldPassword);
    }

    @Override
    public void showNewPasswordHint(String newPassword) {
        newPasswordTextInputLayout.setHint(newPassword);
    }

    @Override
    public void showConfirmNewPasswordHint(String newPasswordConfirm) {
        newPasswordConfirmTextInputLayout.setHint(newPasswordConfirm);
    }

    /**
     * Must be called before the dialog is dismissed, because onDismiss invokes this listener
     * directly.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
