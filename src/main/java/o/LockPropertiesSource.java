package o;

import com.prirero.android.lock.data.LockProperties;

/** Where the app lock's properties come from (LockStateStore). */
public interface LockPropertiesSource {
    void loadLockProperties(Callback callback);

    LockProperties loadedProperties();

    interface Callback {
        void onProperties(LockProperties properties);
    }
}
