/*
 * Groups lock screen contracts: Callbacks clears or shows per-field errors, hides the view and
 * shows toasts; ResultCallback delivers a key and value result; Presenter receives a password with
 * its confirmation.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;

public interface LockScreenView {

    interface Callbacks {
        void clearErrors();
        void hideView();
        void showError(LockFieldType fieldType, String message);
        void showToastMessage(String message);
    }

    interface ResultCallback {
        void onResult(String resultKey, String resultValue);
    }

    /** What the event lock's set screen (lock.event.set.SetLockFragment) tells its presenter (PasswordValidator). */
    interface Presenter {
        void onPasswordSubmitted(String password, String confirmation);
    }
}
