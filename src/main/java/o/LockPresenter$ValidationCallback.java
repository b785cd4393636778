/*
 * Checks a submitted password and its confirmation against the lock properties the host delivers,
 * showing a translated error for each failed check. The non-empty, matching and minimum-length
 * checks all run, so several errors can show at once. Only when none fails is the password passed
 * to the host's withValidation, with a LockPresenter$SaveCallback for the success path.
 */
package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;

final class LockPresenter$ValidationCallback implements LockHost.PropertiesCallback {
    final LockPresenter presenter;
    private String confirm;
    private String password;

    LockPresenter$ValidationCallback(LockPresenter lockPresenter, String password, String confirm) {
        this.presenter = lockPresenter;
        this.password = password;
        this.confirm = confirm;
    }

    @Override
    public final void onProperties(LockProperties lockProperties) {
        String translate;
        int minLength = lockProperties.getMinLength();
        this.presenter.view.clearErrors();
        if (this.password.isEmpty()) {
            translate = this.presenter.strings.translate("app_lock.error.password_empty");
            this.presenter.view.showError(LockFieldType.PASSWORD, translate);
        } else {
            // translate also serves as the failure flag, because it stays empty only if no check
            // below assigns a message.
            translate = "";
        }
        if (!this.password.equals(this.confirm)) {
            translate = this.presenter.strings.translate("app_lock.error.password_different");
            this.presenter.view.showError(LockFieldType.CONFIRM_PASSWORD, translate);
        }
        // With a minLength of 6, a 4-character password fails here even when it matches the
        // confirmation.
        if (this.password.length() < minLength) {
            translate = this.presenter.strings.getFormatted("app_lock.error.password_length", Integer.valueOf(minLength));
            this.presenter.view.showError(LockFieldType.PASSWORD, translate);
        }
        if (translate.isEmpty()) {
            this.presenter.host.withValidation(new PasswordListener(this.password), new LockPresenter$SaveCallback(this));
        }
    }
}
