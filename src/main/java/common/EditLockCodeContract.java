package common;

import com.prirero.android.lock.data.LockFieldType;

/**
 * The event lock's edit preference (EditLockCodePreference) and the presenter that checks the
 * codes submitted from its dialog.
 */
public interface EditLockCodeContract {

    /** What the presenter tells the preference, which passes it on to its dialog. */
    interface PreferenceHost {
        void dismissDialog();

        void onFieldReset();

        void showError(LockFieldType errorFieldType, String errorMessage);

        void clearErrors();

        void showToast(String message);

        void onAppLockSet();
    }

    /** Receives the old, new and confirmed code when the dialog closes through OK. */
    interface ValidationHandler {
        void onSubmit(String oldPassword, String newPassword, String confirmPassword);
    }
}
