package shared;

import com.prirero.android.lock.app.show.ShowLockFragment;

import o.LockHost;
import o.LockStateStore;

/**
 * Unlocks the app when a fingerprint matched: the dialog closes, and the lock screen under it
 * takes the stored password as if it had been typed.
 */
public final class UnlockHandler implements FingerprintContracts.UserActionListener {
    private final LockHost lock;
    private final FingerprintContracts.DialogCallback dialog;

    public UnlockHandler(LockHost lock, FingerprintContracts.DialogCallback dialog) {
        this.lock = lock;
        this.dialog = dialog;
    }

    @Override
    public void onUnlocked() {
        LockStateStore.LockSession session = LockStateStore.getInstance().currentSession();
        dialog.hide();
        if (session != null && dialog.getParentView() instanceof ShowLockFragment) {
            ((ShowLockFragment) dialog.getParentView()).unlockWith(session.getLockPassword());
        }
    }
}
