/*
 * Handler that tells its target the delay has finished on any message, as long as the target has
 * not been garbage-collected.
 */
package o;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * A handler which only keeps a weak reference to its DelayedTarget.
 */
final class WeakDelayHandler extends Handler {

  protected static final long TIMEOUT_MS = TimeUnit.SECONDS.toMillis(5);

  private WeakReference<DelayedTarget> targetRef;

  public WeakDelayHandler(DelayedTarget target) {
    targetRef = new WeakReference<DelayedTarget>(target);
  }

  @Override
  public final void handleMessage(Message msg) {
    // A cleared reference means the target was collected, so the message is dropped.
    DelayedTarget target = targetRef.get();
    if (target != null) {
      target.onDelayFinished();
    }
  }
}
