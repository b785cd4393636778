/*
 * Drives a fingerprint prompt's icon and message text from authentication callbacks. Help, failed
 * matches and errors show a warning icon and text, and resetRunnable restores the hint text and
 * icon 1600 ms later. A fatal error also calls listener.onError after 1600 ms, but only while
 * errorShown is false. Success cancels any pending reset and notifies the listener.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirero.android.R;

import common.TranslationHelper;

public class FingerprintCallback extends FingerprintManager.AuthenticationCallback {

    private final TextView messageView;
    private final Listener listener;
    /**
     * The same instance must be posted and removed, or removeCallbacks would not cancel an earlier
     * reset.
     */
    private Runnable resetRunnable;

    public final FingerprintManager fingerprintManager;
    public CancellationSignal cancellationSignal;
    public final ImageView icon;

    /**
     * Only read in this class; while true, onAuthenticationError does nothing.
     */
    public boolean errorShown;

    private TranslationHelper strings;


    public FingerprintCallback(FingerprintManager fingerprintManager, ImageView icon, TextView messageView, Listener listener) {
        this.strings = TranslationHelper.getInstance();
        // Restores the idle prompt after an error message.
        this.resetRunnable = new Runnable() {
            @Override
            public void run() {
                FingerprintCallback.this.messageView.setTextColor(FingerprintCallback.this.messageView.getResources().getColor(R.color.hint_color, null));
                FingerprintCallback.this.messageView.setText(FingerprintCallback.this.strings.translate("event_lock.label.touch_sensor"));
                FingerprintCallback.this.icon.setImageResource(R.drawable.ic_fp_40px);
            }
        };
        this.fingerprintManager = fingerprintManager;
        this.icon = icon;
        this.messageView = messageView;
        this.listener = listener;
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        if (!this.errorShown) {
            showError(errString);
            // Posted on the icon rather than on messageView, so success does not cancel it.
            this.icon.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FingerprintCallback.this.listener.onError();
                }
            }, 1600);
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        showError(helpString);
    }

    @Override
    public void onAuthenticationFailed() {
        showError(this.strings.translate("event_lock.error.fingerprint_not_recognized"));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Cancels the pending reset so the prompt is not switched back to the hint after a match.
        this.messageView.removeCallbacks(this.resetRunnable);
        this.listener.onAuthenticated();
    }

    private void showError(CharSequence error) {
        this.icon.setImageResource(R.drawable.ic_fingerprint_error);
        this.messageView.setText(error);
        TextView textView = this.messageView;
        textView.setTextColor(textView.getResources().getColor(R.color.warning_color, null));
        // Removing before posting restarts the delay, so repeated errors stay visible until 1600
        // ms after the last one.
        this.messageView.removeCallbacks(this.resetRunnable);
        this.messageView.postDelayed(this.resetRunnable, 1600);
    }

    public static final class ManagerHolder {
        public final FingerprintManager manager;

        public ManagerHolder(FingerprintManager manager) {
            this.manager = manager;
        }
    }

    /**
     * onAuthenticated fires on a match, and onError fires after a fatal error's delay.
     */
    public interface Listener {
        void onAuthenticated();

        void onError();
    }
}
