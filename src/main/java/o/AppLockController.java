package o;

/**
 * The app lock: its listener hears when the lock screen shown over the app is dismissed.
 */
public interface AppLockController {

    interface LockStateListener {
        void onSetLockDismissed();
    }
}
