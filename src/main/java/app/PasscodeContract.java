/*
 * Declares the view and presenter sides of a passcode screen: the view exposes display, error and
 * fingerprint operations, and the presenter receives lifecycle calls and submitted input.
 */
package app;

import com.prirero.android.PrireRoActivity;

public interface PasscodeContract {

    public interface View {

        /**
         * Callback with no arguments and no result.
         */
        public interface Action {
            void run();
        }

        void clearError();

        void disableFingerprintAuth();

        void disableRecoverPassword();

        void disableTouchListener();

        /**
         * The listener's callback takes a PrireRoActivity.
         */
        void dismiss(OnDismissListener listener);

        void hidePasswordField();

        void setToolbarMenuResetMode();

        void showAlertText(String text);

        void showEditCodeText(String text);

        void showError(String text);

        void showFingerprintDialogOnResume(boolean show);

        void showFingerprintText(String text);

        void showForgotPasswordText(String text);

        void showPasswordHint(String text);

        void showToastMessage(String text);

        public interface OnDismissListener {
            void onDismiss(PrireRoActivity activity);
        }
    }

    public interface Presenter {
        void start();

        void stop();

        void reset();

        void submit(String input);

        void refresh();

        /**
         * Takes a boxed Boolean, so callers can pass null.
         */
        void update(Boolean value);
    }
}
