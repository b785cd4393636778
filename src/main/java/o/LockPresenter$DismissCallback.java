/*
 * Once the lock screen reports that it has been dismissed, passes the presenter's AppLockManager
 * to AppLockManager.dispatchCall in a one-element array, along with its identity hash code.
 */
package o;

final class LockPresenter$DismissCallback implements LockContract.Screen.DismissListener {
    private LockPresenter$SaveCallback callback;

    LockPresenter$DismissCallback(LockPresenter$SaveCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onDismissed() {
        Object[] args = new Object[1];
        AppLockManager.dispatchCall(args, -752911565, 752911566, System.identityHashCode(args[0] = this.callback.validation.presenter.helper));
    }
}
