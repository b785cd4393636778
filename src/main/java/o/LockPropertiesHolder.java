/*
 * Caches lock properties loaded from a data source and passes lock setting reads and writes
 * straight through to that source. The first getLockProperties call loads asynchronously and
 * stores the result, and later calls answer from the cache at once.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public final class LockPropertiesHolder implements LockPropertiesProvider {
   private final LockDataSource captureSwitch;
   LockProperties lockProperties;

   public LockPropertiesHolder(LockDataSource source) {
      this.captureSwitch = source;
   }

   @Override
   public void getLockProperties(LockPropertiesProvider.PropertiesCallback callback) {
      LockProperties cached = this.lockProperties;
      // Until a result is stored, each call starts its own load, so overlapping calls can each
      // trigger a load.
      if (cached == null) {
         this.captureSwitch.loadProperties(new LockDataSource.Callback() {
            @Override
            public void onResult(Object result) {
               LockProperties properties = (LockProperties) result;
               LockPropertiesHolder.this.lockProperties = properties;
               callback.onProperties(LockPropertiesHolder.this.lockProperties);
            }

            @Override
            public void onComplete() {
            }
         });
      } else {
         callback.onProperties(cached);
      }

   }

   @Override
   public LockSetting getLockSetting() {
      return this.captureSwitch.readLockSetting();
   }

   @Override
   public void setLockSetting(LockSetting setting, LockPropertiesProvider.SettingCallback callback) {
      this.captureSwitch.writeLockSetting(setting, new LockDataSource.Callback() {
         @Override
         public void onResult(Object result) {
            // the stored value is not needed here
         }

         @Override
         public void onComplete() {
            // The caller hears of the save only through onComplete, not through onResult.
            callback.onSettingSaved();
         }
      });
   }
}
