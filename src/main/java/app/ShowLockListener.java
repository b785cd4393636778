/*
 * Decides, whenever lock properties arrive, whether to send SHOW_LOCK to the controller. The lock
 * must be both enabled and supported. The stored "appLockTime" preference is then compared with an
 * expiration window taken from LockController.dispatch.
 */
package app;

import androidx.fragment.app.FragmentManager;

import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

public final class ShowLockListener implements LockPropertiesProvider.Listener {
    private FragmentManager fragmentManager;
    private LockController controller;
    private AppLockState lockState;

    public ShowLockListener(AppLockState lockState, LockController controller, FragmentManager fragmentManager) {
        this.lockState = lockState;
        this.controller = controller;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onLockProperties(LockProperties lockProperties) {
        if (this.controller.isLockEnabled() && LockController.isLockSupported()) {
            long lockTime = PreferenceStore.getLong("appLockTime");
            // A stored value of -1 skips the window check, so the lock is always shown.
            if (lockTime != -1L) {
                // The array carries the controller as dispatch's single argument. The expiration
                // comes from the properties dispatch returns, not from the lockProperties
                // parameter.
                Object[] args = new Object[1];
                // Skip showing the lock while the stored lock time is within the expiration window.
                if (lockTime <= ((LockProperties) LockController.dispatch(args, -2046913342, 2046913342,
                        System.identityHashCode(args[0] = this.controller))).getExpirationTime() * 60000) {
                    // For example, an expiration of 5 gives a window of 300000. A stored time of
                    // 200000 returns here, while 400000 falls through and shows the lock.
                    return;
                }
            }
            this.controller.sendCommand(LockCommand.SHOW_LOCK, this.fragmentManager);
        }
    }
}
