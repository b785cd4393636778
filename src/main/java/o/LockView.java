/*
 * Contracts between a PIN or password lock screen and its controller: a listener gets the entered
 * pin and its confirmation or a cancel, and a display shows hints, titles, keyboard, toasts and
 * per-field errors.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

public interface LockView {
    interface ConfirmListener {
        /**
         * Both entered values are passed together so the receiver can compare them.
         */
        void onConfirm(String pin, String pinConfirm);

        void onCancel();
    }

    interface Display {
        void showToastMessage(String toastMessage);
        void showPasswordHint(String passwordHint);
        void showPasswordConfirmHint(String passwordConfirmHint);
        void showKeyboard(LockType lockType);
        void showTitleText(String pinCodeTitleText);
        void showSubtitleText(String subTitleText);
        void showError(LockFieldType fieldType, String errorMessage);
        void clearErrors();
        /**
         * The Action is handed over with the dismiss request; when it runs is left to the
         * implementation.
         */
        void dismiss(Action action);

        interface Callback {
            void invoke();
        }

        interface Action {
            void perform();
        }
    }
}
