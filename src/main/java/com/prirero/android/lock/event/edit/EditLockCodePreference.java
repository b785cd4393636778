/*
 * A settings entry that opens EditLockCodeDialog and serves as the PreferenceHost for the
 * EditLockCodePresenter it creates. The constructor sets the dialog layout and buttons, then
 * builds the single dialog fragment with its arguments. The presenter calls back through the
 * overridden methods: four forward to the dialog or show a toast, while onFieldReset and
 * onAppLockSet only change this object's flags.
 */
package com.prirero.android.lock.event.edit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.preference.DialogPreference;

import com.prirero.android.R;
import com.prirero.android.lock.data.LockFieldType;

import common.EditLockCodeContract;
import common.EditLockCodePresenter;
import o.LockPreferences;

public class EditLockCodePreference extends DialogPreference implements EditLockCodeContract.PreferenceHost {
    private boolean showDigitKeyboard;
    private boolean showAppLockAlert;

    /**
     * Package-private so that EditLockCodeDialog.onDismiss can reach it through getPreference().
     */
    EditLockCodeContract.ValidationHandler validationHandler;
    /**
     * The one dialog fragment used for the life of this preference. Every host callback that
     * touches the UI goes through it.
     */
    public EditLockCodeDialog dialog;

    public EditLockCodePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        validationHandler = new EditLockCodePresenter(LockPreferences.INSTANCE, this);

        setDialogLayoutResource(R.layout.edit_lock_code_dialog);
        // Uses the platform's built-in OK and Cancel strings.
        setPositiveButtonText(getContext().getString(android.R.string.ok));
        setNegativeButtonText(getContext().getString(android.R.string.cancel));
        setDialogIcon(null);

        dialog = new EditLockCodeDialog();
        Bundle bundle = new Bundle();
        // getKey() returns the key the super constructor read from the attributes.
        bundle.putString(EditLockCodeDialog.KEY_ARG, getKey());
        // putBoolean stores the current value, which is false here because neither flag has been
        // assigned yet.
        bundle.putBoolean(EditLockCodeDialog.SHOW_DIGIT_KEYBOARD_ARG, showDigitKeyboard);
        bundle.putBoolean(EditLockCodeDialog.SHOW_APP_LOCK_ALERT_ARG, showAppLockAlert);
        dialog.setArguments(bundle);
    }

    public EditLockCodeDialog getEditLockCodeDialog() {
        return dialog;
    }

    @Override
    public final void dismissDialog() {
        dialog.dismiss();
    }

    @Override
    public final void onFieldReset() {
        showDigitKeyboard = true;
    }

    @Override
    public final void showError(LockFieldType errorFieldTypeArg, String errorMessage) {
        dialog.showError(errorFieldTypeArg, errorMessage);
    }

    @Override
    public final void clearErrors() {
        dialog.clearErrors();
    }

    @Override
    public final void showToast(String message) {
        // Posts to the main looper so the toast is created on the UI thread even if the presenter
        // calls from another thread.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public final void onAppLockSet() {
        showAppLockAlert = true;
    }
}
