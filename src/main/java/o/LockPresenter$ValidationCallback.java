package o;

import com.prirero.android.lock.data.LockFieldType;
import com.prirero.android.lock.data.LockProperties;

final class LockPresenter$ValidationCallback implements LockHost.PropertiesCallback {
    final LockPresenter this$0;
    private String confirm;
    private String password;

    LockPresenter$ValidationCallback(LockPresenter lockPresenter, String password, String confirm) {
        this.this$0 = lockPresenter;
        this.password = password;
        this.confirm = confirm;
    }

    @Override
    public final void onProperties(LockProperties lockProperties) {
        // Holds the last error shown; it stays empty only when every check passes, and that gates
        // the save.
        String translate;
        int minLength = lockProperties.getMinLength();
        // Clears the previous attempt's errors so only this attempt's failures stay visible.
        this.this$0.view.clearErrors();
        if (this.password.isEmpty()) {
            translate = this.this$0.strings.translate("app_lock.error.password_empty");
            this.this$0.view.showError(LockFieldType.PASSWORD, translate);
        } else {
            translate = "";
        }
        if (!this.password.equals(this.confirm)) {
            translate = this.this$0.strings.translate("app_lock.error.password_different");
            this.this$0.view.showError(LockFieldType.CONFIRM_PASSWORD, translate);
        }
        // With minLength 6, a four-character password fails here even when it matches its
        // confirmation.
        if (this.password.length() < minLength) {
            translate = this.this$0.strings.getFormatted("app_lock.error.password_length", Integer.valueOf(minLength));
            this.this$0.view.showError(LockFieldType.PASSWORD, translate);
        }
        if (translate.isEmpty()) {
            // Reached only when no error was set; it hands the password and a save callback to the
            // host.
            this.this$0.host.withValidation(new PasswordListener(this.password), new LockPresenter$SaveCallback(this));
        }
    }
}
