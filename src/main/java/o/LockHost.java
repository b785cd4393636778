package o;

import com.prirero.android.lock.data.LockProperties;

/** What the app lock's screens ask of the lock (LockStateStore): its properties, and saving a new password. */
public interface LockHost {
    void withProperties(PropertiesCallback callback);

    void withValidation(PasswordListener password, ResultCallback callback);

    interface PropertiesCallback {
        void onProperties(LockProperties lockProperties);
    }

    interface ResultCallback {
        void onSuccess();
    }
}
