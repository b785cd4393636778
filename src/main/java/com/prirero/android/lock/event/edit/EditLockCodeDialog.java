/*
 * A preference dialog fragment that collects the old password, the new password and its
 * confirmation. onBindDialogView reads the fragment arguments, looks up the views, then applies
 * translations, keyboard types and the app-lock alert mode. onClick records the pressed button. On
 * dismissal after the positive button, onDismiss passes the three texts to the owning
 * EditLockCodePreference's validationHandler. The validator reports back through that preference,
 * which calls showError or clearErrors here. showError reopens the dialog that onDismiss captured.
 */
package com.prirero.android.lock.event.edit;

import android.content.DialogInterface;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceDialogFragmentCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.prirero.android.R;
import com.prirero.android.lock.data.LockFieldType;

import androidx.appcompat.app.AlertDialog;
import common.TranslationHelper;
import o.AppServices;
import o.LockEditText;

public class EditLockCodeDialog extends PreferenceDialogFragmentCompat implements DialogPreference.TargetFragment {

    public static final String KEY_ARG = "key";
    public static final String SHOW_DIGIT_KEYBOARD_ARG = "showDigitKeyboard";
    public static final String SHOW_APP_LOCK_ALERT_ARG = "showAppLockAlert";

    /**
     * Copied from the fragment arguments in onBindDialogView. showAppLockAlert also decides
     * whether onDismiss submits anything.
     */
    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;

    /**
     * Set in onClick and read, then reset to 0, in onDismiss. 0 matches none of the
     * DialogInterface button constants (positive is -1). A dismissal without a button press, such
     * as the back key, therefore never submits.
     */
    private int whichButtonClicked;

    /**
     * The dialog from the last dismissal, kept so showError can show it again. It is null before
     * the first dismissal, and then showError only sets the error text.
     */
    private AlertDialog alertDialog;

    private TextInputLayout oldPasswordTextInputLayout;
    private TextInputLayout newPasswordTextInputLayout;
    private TextInputLayout newPasswordConfirmTextInputLayout;

    private LockEditText oldPasswordTextInputEditText;
    private LockEditText newPasswordTextInputEditText;
    private LockEditText newPasswordConfirmTextInputEditText;

    private TextView editLockSubtitleTextView;

    /**
     * Keys looked up through TranslationHelper.translate, while APP_LOCK_ENABLED_ERROR_MSG below
     * is shown as literal text.
     */
    private static final String PASSWORD_OLD_HINT_TEXT = "event_lock.label.old_password";
    private static final String PASSWORD_NEW_HINT_TEXT = "event_lock.label.new_password";
    private static final String PASSWORD_CONFIRM_HINT_TEXT = "event_lock.label.confirm_new_password";
    private static final String SUBTITLE_TEXT = "event_lock.label.subtitle";
    private static final String APP_LOCK_ENABLED_ERROR_MSG = "App lock is set, event lock is disabled";

    @Override
    public void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // getArguments() must have been set before binding, as EditLockCodePreference does in its
        // constructor. Otherwise these calls throw NullPointerException.
        showDigitKeyboard = getArguments().getBoolean(SHOW_DIGIT_KEYBOARD_ARG);
        showAppLockAlert = getArguments().getBoolean(SHOW_APP_LOCK_ALERT_ARG);

        oldPasswordTextInputLayout =
                view.findViewById(R.id.oldPasswordTextInputLayout);

        newPasswordTextInputLayout =
                view.findViewById(R.id.newPasswordTextInputLayout);

        newPasswordConfirmTextInputLayout =
                view.findViewById(R.id.newPasswordConfirmTextInputLayout);

        oldPasswordTextInputEditText =
                view.findViewById(R.id.oldPasswordTextInputEditText);

        newPasswordTextInputEditText =
                view.findViewById(R.id.newPasswordTextInputEditText);

        newPasswordConfirmTextInputEditText =
                view.findViewById(R.id.newPasswordConfirmTextInputEditText);

        editLockSubtitleTextView = view.findViewById(R.id.event_lock_subtitle);

        // These helpers need the views found above. showAppLockAlert runs after
        // setI18NTranslations so that its message replaces the translated subtitle.
        setI18NTranslations();
        useDigitKeyboard();
        showAppLockAlert();
    }

    /**
     * In both branches the old password stays a text password, and only the new and confirm fields
     * switch to a numeric keypad. TYPE_CLASS_NUMBER does not mask input by itself, which is why
     * each field also gets PasswordTransformationMethod.
     */
    private void useDigitKeyboard() {
        if (showDigitKeyboard) {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            oldPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());

            newPasswordConfirmTextInputEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newPasswordConfirmTextInputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    private void showAppLockAlert() {
        if (showAppLockAlert) {
            // Hides all three inputs and leaves only the subtitle with the alert message.
            // onDismiss also skips submission in this mode.
            oldPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordTextInputLayout.setVisibility(View.GONE);
            newPasswordConfirmTextInputLayout.setVisibility(View.GONE);

            editLockSubtitleTextView.setText(APP_LOCK_ENABLED_ERROR_MSG);
        }
    }

    private void setI18NTranslations() {
        TranslationHelper translations = AppServices.getTranslations();

        oldPasswordTextInputLayout.setHint(translations.translate(PASSWORD_OLD_HINT_TEXT));
        newPasswordTextInputLayout.setHint(translations.translate(PASSWORD_NEW_HINT_TEXT));

        newPasswordConfirmTextInputLayout.setHint(translations.translate(PASSWORD_CONFIRM_HINT_TEXT));

        editLockSubtitleTextView.setText(translations.translate(SUBTITLE_TEXT));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        whichButtonClicked = which;
    }

    /**
     * Left empty because submission happens in onDismiss, which has the button recorded by
     * onClick.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {
        //Not needed - implemented in onDismiss
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Kept so that showError can redisplay this same dialog when validation fails after it has
        // closed.
        alertDialog = (AlertDialog) dialog;

        // Submits only when not in alert mode and the positive button was pressed. For example,
        // Cancel records -2 and nothing is sent to the validator.
        if (!showAppLockAlert && whichButtonClicked == DialogInterface.BUTTON_POSITIVE) {
            String oldPasswordText = oldPasswordTextInputEditText.getText().toString();
            String newPasswordText = newPasswordTextInputEditText.getText().toString();
            String newPasswordTextConfirm = newPasswordConfirmTextInputEditText.getText().toString();

            ((EditLockCodePreference) getPreference()).validationHandler.onSubmit(oldPasswordText, newPasswordText, newPasswordTextConfirm);
        }
        // Cleared so that the next dismissal starts with no button recorded and cannot reuse this
        // press.
        whichButtonClicked = 0;
        super.onDismiss(dialog);
    }

    @Override
    public Preference findPreference(CharSequence key) {
        return getPreference();
    }

    /**
     * Marks the matching field's layout. UNKNOWN matches no case, so it only reaches the redisplay
     * step, with no field marked. Redisplaying is needed because the error normally arrives after
     * onDismiss has closed the dialog.
     */
    public void showError(LockFieldType errorFieldType, String errorMessage) {
        switch (errorFieldType) {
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
            //no default
        }

        if (alertDialog != null) {
            alertDialog.show();
        }
    }

    /**
     * Disables and empties the error on all three fields, undoing every field marked by showError.
     */
    public void clearErrors() {
        oldPasswordTextInputLayout.setErrorEnabled(false);
        oldPasswordTextInputLayout.setError("");

        newPasswordTextInputLayout.setErrorEnabled(false);
        newPasswordTextInputLayout.setError("");

        newPasswordConfirmTextInputLayout.setErrorEnabled(false);
        newPasswordConfirmTextInputLayout.setError("");
    }

}
