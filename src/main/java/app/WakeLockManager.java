/*
 * Keeps a PowerManager from the application context, plus wake-lock fields that start as null and
 * false.
 */
package app;

import android.content.Context;
import android.os.PowerManager;

final class WakeLockManager {
   final PowerManager powerManager;
   PowerManager.WakeLock wakeLock;
   boolean held;
   boolean refCounted;

   public WakeLockManager(Context context) {
      this.powerManager = (PowerManager)context.getApplicationContext().getSystemService("power");
   }
}
