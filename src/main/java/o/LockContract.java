package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

/**
 * The app lock's screens and their presenters. Changing the password (EditLockDialog): the
 * presenter receives all three password fields together in changePassword, and the view reports
 * errors per field through LockFieldType and shows the keyboard per LockType. Setting a password
 * (SetLockFragment) goes through Screen and ActionListener.
 */
public interface LockContract {

    public interface LockPresenter {
        void start();

        void changePassword(String oldPassword, String newPassword, String confirmPassword);
    }

    public interface LockView {
        void clearErrors();

        void hide();

        void showConfirmNewPasswordHint(String hint);

        void showError(LockFieldType lockFieldType, String message);

        void showKeyboard(LockType lockType);

        void showNewPasswordHint(String hint);

        void showOldPasswordHint(String hint);

        void showSubtitle(String subtitle);

        void showTitle(String title);

        void showToastMessage(String message);
    }

    /** What SetLockFragment tells its presenter. */
    public interface ActionListener {
        void onScreenShown();

        void onPasswordSubmitted(String password, String confirm);
    }

    /** The screen that sets the app lock's password. */
    public interface Screen {
        void clearErrors();

        void showError(LockFieldType lockFieldType, String message);

        void showKeyboard(LockType lockType);

        void showTitleText(String title);

        void showSubtitleText(String subtitle);

        void showPasswordHint(String hint);

        void showPasswordConfirmHint(String hint);

        void showToastMessage(String message);

        void dismiss(DismissListener dismissListener);

        /** Runs when an animation of the screen has finished. */
        interface Callback extends Runnable {
        }

        interface DismissListener {
            void onDismissed();
        }
    }
}
