/*
 * Holds one mutable enabled flag in a single shared instance, which Holder creates and returns
 * from getInstance.
 */
package app;

public final class AppLockState {
    public boolean enabled;

    private AppLockState() {
    }

    AppLockState(byte b) {
        this();
    }

    public static final class Holder {
        public static AppLockState getInstance() {
            return INSTANCE;
        }

        private static final AppLockState INSTANCE = new AppLockState((byte) 0);
    }
}
