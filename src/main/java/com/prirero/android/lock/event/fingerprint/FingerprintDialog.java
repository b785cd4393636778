/*
 * Shows a dialog that cannot be cancelled and asks the user to touch the fingerprint sensor to
 * unlock. Its button, labelled from the enter-master-password translation key, only closes the
 * dialog. onCreateView builds the translated view and wraps the system fingerprint manager in a
 * FingerprintCallback, which also holds the icon and hint views. Authentication starts in onResume
 * only after setCryptoObject has supplied a crypto object and the device reports a sensor with
 * enrolled fingerprints. onPause and hide cancel it through the cancellation signal kept on that
 * callback, and onAuthenticated hides the parent lock view and then closes the dialog.
 */
package com.prirero.android.lock.event.fingerprint;

import o.PrireRoApplication;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.R;
import com.prirero.android.lock.event.show.ShowLockFragment;

import common.EventLockPresenter;
import common.TranslationHelper;
import common.TranslationsKt;
import o.FingerprintCallback;
import o.LockPreferences;
import shared.FingerprintContracts;

public class FingerprintDialog extends DialogFragment implements FingerprintContracts.DialogCallback, FingerprintCallback.Listener {
    /**
     * These are translation keys, not display text; each one goes through trHelper.translate
     * before it is shown.
     */
    private static final String HINT_TEXT = "event_lock.label.touch_sensor";
    private static final String BUTTON_TEXT = "event_lock.label.enter_master_password";
    private static final String TITLE_TEXT = "event_lock.label.unlock_event";
    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "event_lock.error.fingerprint_setup_android";

    private FingerprintContracts.UserActionListener userActionListener;
    private TranslationHelper trHelper = TranslationsKt.translationHelper();
    /**
     * Built in onCreateView; onResume, onPause and hide all read it, so they depend on the view
     * having been created first.
     */
    private FingerprintCallback fingerprintCallback;

    /**
     * Stays null until setCryptoObject is called, and while it is null onResume starts no
     * authentication.
     */
    private FingerprintManager.CryptoObject cryptoObject;

    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);

        userActionListener = new EventLockPresenter(LockPreferences.INSTANCE, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().setTitle(trHelper.translate(TITLE_TEXT));
        // Back presses and taps outside do not close the dialog; the button and onAuthenticated
        // both close it through hide.
        setCancelable(false);
        View v = inflater.inflate(R.layout.fingerprint_dialog, container, false);

        TextView hint = (TextView) v.findViewById(R.id.fingerprintHint);
        hint.setText(trHelper.translate(HINT_TEXT));

        Button button = (Button) v.findViewById(R.id.use_master_button);
        button.setText(trHelper.translate(BUTTON_TEXT));
        button.setOnClickListener((@Nullable View sender) -> hide());

        // Looked up by the string name "fingerprint", which is the value of
        // Context.FINGERPRINT_SERVICE, on the application object rather than the dialog's context.
        FingerprintManager manager = (FingerprintManager) PrireRoApplication.instance.getSystemService("fingerprint");

        FingerprintCallback.ManagerHolder wrapper = new FingerprintCallback.ManagerHolder(manager);

        ImageView i = (ImageView) v.findViewById(R.id.fingerprintIcon);
        // Finds the same hint view a second time; the callback receives it together with the icon.
        TextView t = (TextView) v.findViewById(R.id.fingerprintHint);


        fingerprintCallback = new FingerprintCallback(wrapper.manager, i, t, this);

        showNoFingerprintAlertIfNecessary(v);

        return v;
    }

    private void showNoFingerprintAlertIfNecessary(View v) {
        //just a rough check that hardware exists and has at least enrolled fp
        boolean missingFingerprint = !fingerprintCallback.fingerprintManager.isHardwareDetected() || !fingerprintCallback.fingerprintManager.hasEnrolledFingerprints();
        // The alert shows when the sensor is missing or no fingerprint is enrolled; onResume uses
        // the same two checks to decide whether to listen.
        if (missingFingerprint) {
            TextView noFingerprintAlert = (TextView) v.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintAlert.setText(trHelper.translate(NO_FINGERPRINT_REGISTERED_TEXT));
            noFingerprintAlert.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden alert takes no layout space.
            v.findViewById(R.id.noFingerprintAlertTextView).setVisibility(View.GONE);
        }
    }

    public Fragment getParentView() {
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (cryptoObject != null) {
            // Start listening only when a sensor exists and fingerprints are enrolled
            if (fingerprintCallback.fingerprintManager.isHardwareDetected()
                    && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
                // Each session gets a new signal, stored on the callback so stopListening can
                // cancel it; a cancelled CancellationSignal stays cancelled and cannot serve
                // another session.
                CancellationSignal signal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                // Cleared for the new session; stopListening sets it again before cancelling.
                fingerprintCallback.errorShown = false;
                fingerprintCallback.fingerprintManager.authenticate(cryptoObject, signal, 0, fingerprintCallback, null);
                fingerprintCallback.icon.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }

    @Override
    public void onPause() {
        // Stop listening while paused; onResume starts a new session.
        stopListening();
        super.onPause();
    }

    @Override
    public void onAuthenticated() {
        // The parent lock view is hidden first, then hide cancels listening and dismisses the
        // dialog.
        dismissLockView();
        hide();
    }

    @Override
    public void onError() {
    }
    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        this.cryptoObject = cryptoObject;
    }

    @Override
    public void show(FragmentManager manager) {
        super.show(manager, "fingerprint_dialog");
    }
    public void hide() {
        // Cancels first so the sensor is not left listening after the dialog is gone.
        stopListening();
        dismiss();
    }

    private void stopListening() {
        // Stops listening for fingerprints, before closing or while paused
        CancellationSignal signal = fingerprintCallback.cancellationSignal;
        if (signal != null) {
            // Set before cancel(), so it is already true when the framework reports the
            // cancellation to the callback.
            fingerprintCallback.errorShown = true;
            signal.cancel();
            // Nulled so a second call does not cancel the same signal again.
            fingerprintCallback.cancellationSignal = null;
        }
    }

    private void dismissLockView() {
        // A parent, when present, must be a ShowLockFragment, or the cast throws
        // ClassCastException.
        if (getParentFragment() != null) {
            ((ShowLockFragment) getParentFragment()).hideView();
        }
    }
}
