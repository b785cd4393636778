package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockType;

/**
 * The presenter receives all three password fields together in onSubmit. The view reports errors
 * per field through LockFieldType and shows the keyboard per LockType.
 */
public interface LockContract {

    public interface Presenter {
        void onCancel();

        void onSubmit(String oldPassword, String newPassword, String confirmPassword);
    }

    public interface View {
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
}
