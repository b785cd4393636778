/*
 * Shows a fingerprint prompt that unlocks through an UnlockHandler created for the calling process
 * id, with this dialog as that handler's callback. The view set-up builds a FingerprintCallback
 * around the system FingerprintManager, the icon and the hint text, and other methods reach the
 * manager and cancellation signal through it. Listening starts in onResume only after
 * setCryptoObject has supplied a crypto object and the device has sensor hardware with enrolled
 * fingerprints. It stops on pause or hide through the shared cancellation signal, and a successful
 * match goes to userActionListener.onUnlocked.
 */
package com.prirero.android.lock.app.fingerprint;

import o.PrireRoApplication;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prirero.android.R;

import common.TranslationHelper;
import o.FingerprintCallback;
import shared.FingerprintContracts;
import shared.LockUtils;
import shared.UnlockHandler;

public class FingerprintDialog extends DialogFragment implements FingerprintContracts.DialogCallback,
        FingerprintCallback.Listener {

    /**
     * These are translation keys looked up through trHelper, not the text that is shown.
     */
    private static final String TITLE_TEXT = "app_lock.label.unlock_event";
    private static final String HINT_TEXT = "app_lock.label.touch_sensor";
    private static final String BUTTON_TEXT = "app_lock.label.enter_master_password";
    private static final String NO_FINGERPRINT_REGISTERED_TEXT =
            "app_lock.error.fingerprint_setup_android";

    public static FingerprintDialog newInstance() {
        return new FingerprintDialog();
    }

    private FingerprintCallback fingerprintCallback;

    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintContracts.UserActionListener userActionListener;
    private final TranslationHelper trHelper = LockUtils.getTranslator();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
        // onAuthenticated depends on this listener, which is set here before onResume can start
        // any authentication.
        userActionListener = new UnlockHandler(LockUtils.getCallingPid(), this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(trHelper.translate(TITLE_TEXT));
        // Back and outside touches do not close the dialog, so it closes only through hide(),
        // which also cancels listening.
        this.setCancelable(false);
        final View view = inflater.inflate(R.layout.fingerprint_dialog, container, false);
        final TextView hintView = view.findViewById(R.id.fingerprintHint);
        hintView.setText(trHelper.translate(HINT_TEXT));
        final Button cancelButton = view.findViewById(R.id.cancel);
        cancelButton.setText(trHelper.translate("general.cancel"));
        cancelButton.setOnClickListener(v -> hide());
        final Button masterButton = view.findViewById(R.id.use_master_button);
        masterButton.setText(trHelper.translate(BUTTON_TEXT));
        // Both buttons close the dialog in the same way.
        masterButton.setOnClickListener(v -> hide());
        final FingerprintCallback.ManagerHolder manager
                = new FingerprintCallback.ManagerHolder(
                        (FingerprintManager) PrireRoApplication.instance.getSystemService(Context.FINGERPRINT_SERVICE)
        );
        ImageView icon = view.findViewById(R.id.fingerprintIcon);
        // onResume and stopListening read this field, so they rely on the view having been created
        // first, as the fragment lifecycle ensures.
        fingerprintCallback = new FingerprintCallback(manager.manager, icon, hintView, this);
        // The alert is decided once, when the view is created.
        showNoFingerprintAlertIfNecessary(view);

        return view;
    }

    private void showNoFingerprintAlertIfNecessary(View view) {
        // The alert stays hidden only when sensor hardware exists and at least one fingerprint is
        // enrolled. Otherwise the translated setup message is shown.
        if (fingerprintCallback.fingerprintManager.isHardwareDetected()
                && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
            view.findViewById(R.id.noFingerprintAlertTextView).setVisibility(View.GONE);
        } else {
            final TextView noFingerprintAlertTextView = view.findViewById(R.id.noFingerprintAlertTextView);
            noFingerprintAlertTextView.setText(trHelper.translate(NO_FINGERPRINT_REGISTERED_TEXT));
            noFingerprintAlertTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Fragment getParentView() {
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a crypto object, nothing is listened for. A crypto object set later takes effect
        // only at the next resume.
        if (cryptoObject == null) return;
        if (fingerprintCallback.fingerprintManager.isHardwareDetected()
                && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
            // Start listening for a fingerprint with a fresh cancellation signal
            final CancellationSignal signal = fingerprintCallback.cancellationSignal = new CancellationSignal();
            // errorShown is cleared for each new session. stopListening sets it again just before
            // cancelling.
            fingerprintCallback.errorShown = false;
            // Results of this session go to fingerprintCallback, and the signal stored above can
            // cancel it.
            fingerprintCallback.fingerprintManager.authenticate(cryptoObject, signal, 0, fingerprintCallback, null);
            // The icon is null-checked and reset to the default fingerprint image for the new
            // session.
            if (fingerprintCallback.icon != null) {
                fingerprintCallback.icon.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening while paused; onResume starts a new session
        stopListening();
    }

    @Override
    public void onError() {

    }

    @Override
    public void onAuthenticated() {
        userActionListener.onUnlocked();
    }

    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject cryptoObject) {
        // The value is only stored here and is used at the next onResume.
        this.cryptoObject = cryptoObject;
    }

    public void show(FragmentManager fragmentManager) {
        // A fixed tag is used, so repeated shows share one fragment tag.
        show(fragmentManager, "fingerprint_dialog");
    }

    @Override
    public void hide() {
        // The session is cancelled before dismissing. A later onPause calling stopListening again
        // does nothing because of the null check.
        stopListening();
        dismiss();
    }

    private void stopListening() {
        // Stop listening for a fingerprint if authentication is in progress
        final CancellationSignal signal = fingerprintCallback.cancellationSignal;
        // The signal is null if listening never started or already stopped, so a repeated call
        // does nothing.
        if (signal != null) {
            // The flag is set before cancel() so that it is already true when the callback reacts
            // to the cancellation.
            fingerprintCallback.errorShown = true;
            signal.cancel();
            // Clearing the signal makes any repeated stop a no-op until onResume creates a new
            // one.
            fingerprintCallback.cancellationSignal = null;
        }
    }
}
