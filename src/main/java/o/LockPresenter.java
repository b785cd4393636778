/*
 * Presenter for the lock screen that gets LockProperties from the host through callbacks and
 * drives the view. When the screen is shown, it picks the keyboard from the lock type and fills
 * the title, subtitle and field hints with translated text. On submit, it hands the entered values
 * to LockPresenter$ValidationCallback, whose chained callbacks validate, save and dismiss. Those
 * callbacks read the package-visible fields directly.
 */
package o;

import com.prirero.android.lock.data.LockProperties;
import com.prirero.android.lock.data.LockType;

import common.TranslationHelper;

public final class LockPresenter implements LockContract.ActionListener {
    TranslationHelper strings = TranslationHelper.getInstance();
    AppLockManager helper = AppLockManager.getInstance();
    LockStateStore lockRepository = LockStateStore.getInstance();
    LockHost host;
    LockContract.Screen view;

    public LockPresenter(LockHost host, LockContract.Screen view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public final void onScreenShown() {
        final LockPresenter self = this;
        this.host.withProperties(new LockHost.PropertiesCallback() {
            @Override
            public final void onProperties(LockProperties lockProperties) {
                self.view.showKeyboard(LockType.fromValue(lockProperties.getLockType()));
                self.view.showTitleText(self.strings.translate(lockProperties.getLockTitle()));
                self.view.showSubtitleText(self.strings.translate(lockProperties.getLockSubtitle()));
                self.view.showPasswordHint(self.strings.translate("app_lock.label.password"));
                self.view.showPasswordConfirmHint(self.strings.translate("app_lock.label.password_confirm"));
            }
        });
    }

    @Override
    public final void onPasswordSubmitted(String password, String confirm) {
        // Properties are fetched again on each submit, so validation uses the host's current
        // minimum length.
        this.host.withProperties(new LockPresenter$ValidationCallback(this, password, confirm));
    }
}
