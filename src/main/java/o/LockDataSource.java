/*
 * Source of a lock: a caller binds a LockInfo and is told through BindCallback when binding is
 * done, reads the current lock, and registers a listener for LockProperties changes.
 */
package o;

import com.prirero.android.lock.data.LockProperties;

public interface LockDataSource {
   void bindLock(LockInfo lock, BindCallback callback);

   LockInfo getLock();

   void setLockListener(LockPropertiesListener listener);

   public interface BindCallback {
      void onBound();
   }

   public interface LockPropertiesListener {
      void onLockPropertiesChanged(LockProperties properties);
   }
}
