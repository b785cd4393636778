package o;

final class LockPresenter$SaveCallback implements LockHost.ResultCallback {
    final LockPresenter$ValidationCallback this$1;

    LockPresenter$SaveCallback(LockPresenter$ValidationCallback callback) {
        this.this$1 = callback;
    }

    @Override
    public final void onSuccess() {
        LockStateStore repository = this.this$1.this$0.lockRepository;
        // After a save, appLeftAttempts is set to -1; apply() writes asynchronously.
        Injection.openEncryptedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
        this.this$1.this$0.view.showToastMessage(this.this$1.this$0.strings.translate("app_lock.message.code_saved"));
        // The follow-up dispatch runs from the dismissal callback, not here.
        this.this$1.this$0.view.dismiss(new LockPresenter$DismissCallback(this));
    }
}
