/*
 * Runs after the host accepts a new password. It stores -1 as appLeftAttempts in the encrypted
 * appLockPreferences, shows the translated code-saved toast, then dismisses the screen with a
 * LockPresenter$DismissCallback that carries the flow on.
 */
package o;

final class LockPresenter$SaveCallback implements LockHost.ResultCallback {
    final LockPresenter$ValidationCallback validation;

    LockPresenter$SaveCallback(LockPresenter$ValidationCallback callback) {
        this.validation = callback;
    }

    @Override
    public final void onSuccess() {
        LockStateStore repository = this.validation.presenter.lockRepository;
        Injection.openEncryptedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
        this.validation.presenter.view.showToastMessage(this.validation.presenter.strings.translate("app_lock.message.code_saved"));
        this.validation.presenter.view.dismiss(new LockPresenter$DismissCallback(this));
    }
}
