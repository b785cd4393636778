/*
 * Drives the change-password screen. start loads the lock properties to pick the keyboard and
 * fills in the labels. changePassword checks the three inputs and, if every check passes, hands
 * the new password to the lock store. Failed old-password guesses are counted in encrypted
 * preferences under appLeftAttempts, where -1 means no count is stored; the count persists across
 * calls and is reset only after a fully valid submission. changePassword reads lockProperties, so
 * it depends on start's callback having delivered them.
 */
package app;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

import common.TranslationHelper;
import o.Injection;
import o.LockContract;
import o.LockHost;
import o.LockStateStore;
import o.PasswordListener;

public final class ChangePasswordPresenter implements LockContract.LockPresenter {
    private LockStateStore lockManager;
    private TranslationHelper resources = TranslationHelper.getInstance();
    private LockProperties lockProperties;
    private LockContract.LockView view;
    /**
     * Remaining old-password guesses, reloaded from preferences on every changePassword call.
     */
    private int attemptsLeft;

    public ChangePasswordPresenter(LockStateStore lockManager, LockContract.LockView view) {
        this.lockManager = lockManager;
        this.view = view;
    }

    @Override
    public void start() {
        this.lockManager.withProperties(new LockHost.PropertiesCallback() {
            @Override
            public void onProperties(LockProperties lockProperties) {
                ChangePasswordPresenter.this.lockProperties = lockProperties;
                // Null properties are fatal because the keyboard type and the later length and
                // attempt limits all come from them.
                if (lockProperties == null) {
                    throw new RuntimeException("AppLockProperties is NULL!");
                }
                ChangePasswordPresenter.this.view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
            }
        });
        this.view.showTitle(this.resources.getString("app_lock.label.change_password"));
        this.view.showSubtitle(this.resources.getString("app_lock.label.subtitle"));
        this.view.showOldPasswordHint(this.resources.getString("app_lock.label.old_password"));
        this.view.showNewPasswordHint(this.resources.getString("app_lock.label.new_password"));
        this.view.showConfirmNewPasswordHint(this.resources.getString("app_lock.label.confirm_new_password"));
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, String confirmPassword) {
        if (this.lockManager.currentSession() == null) {
            throw new RuntimeException("LockData cannot be NULL!");
        }
        String currentPassword = this.lockManager.currentSession().getLockPassword();
        int minLength = this.lockProperties.getMinLength();
        this.view.clearErrors();
        // A stored -1 means no failed guesses are recorded, so the count restarts from the
        // configured maximum; a maximum of 5 gives 5 here.
        if (Injection.openEncryptedPreferences("appLockPreferences").getInt("appLeftAttempts", -1) == -1) {
            this.attemptsLeft = this.lockProperties.getMaxFailedAttempts();
        } else {
            this.attemptsLeft = Injection.openEncryptedPreferences("appLockPreferences").getInt("appLeftAttempts", -1);
        }
        String string;
        if (!currentPassword.equals(oldPassword)) {
            // Decrements but never below zero, and stores the new count at once: with 5 left, a
            // wrong guess stores 4, and at 0 the view is hidden.
            int remaining = this.attemptsLeft = Math.max(this.attemptsLeft - 1, 0);
            Injection.openEncryptedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", remaining).apply();
            if (this.attemptsLeft == 0) {
                this.view.hide();
            }
            string = this.resources.getFormatted("app_lock.error.old_password_wrong", Integer.valueOf(this.attemptsLeft));
            this.view.showError(LockFieldType.OLD_PASSWORD, string);
        } else {
            string = "";
        }
        // The checks below run whatever failed before; each failing one overwrites string, so
        // string stays empty only when every check, the old-password one included, passed.
        if (newPassword.isEmpty()) {
            string = this.resources.getString("app_lock.error.password_empty");
            this.view.showError(LockFieldType.PASSWORD, string);
        }
        if (!newPassword.equals(confirmPassword)) {
            string = this.resources.getString("app_lock.error.password_different");
            this.view.showError(LockFieldType.CONFIRM_PASSWORD, string);
        }
        if (newPassword.length() < minLength) {
            string = this.resources.getFormatted("app_lock.error.password_length", Integer.valueOf(minLength));
            this.view.showError(LockFieldType.PASSWORD, string);
        }
        if (newPassword.equals(currentPassword)) {
            string = this.resources.getString("app_lock.error.same_old_password");
            this.view.showError(LockFieldType.PASSWORD, string);
        }
        if (string.isEmpty()) {
            // Resets the stored count to -1 before saving, so the next change starts with the full
            // number of attempts.
            Injection.openEncryptedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            this.lockManager.withValidation(new PasswordListener(newPassword), new LockHost.ResultCallback() {
                @Override
                public void onSuccess() {
                    ChangePasswordPresenter.this.view.hide();
                    ChangePasswordPresenter.this.view.showToastMessage(ChangePasswordPresenter.this.resources.getString("app_lock.message.code_saved"));
                }
            });
        }
    }
}
