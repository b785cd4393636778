/*
 * Schedules tasks by posting them, with a delay, to a handler built for the main looper, and
 * cancels them by removing the handler's pending callbacks.
 */
package internal;

import android.os.Handler;
import android.os.Looper;

public final class HandlerScheduler
implements TaskScheduler {

  private final Handler handler;

  public HandlerScheduler() {
    this.handler = HandlerUtils.createHandler(Looper.getMainLooper());
  }

  @Override
  public void schedule(long delayMs, Runnable task) {
    // The delay is in milliseconds, as postDelayed expects.
    handler.postDelayed(task, delayMs);
  }

  @Override
  public void cancel(Runnable task) {
    // This removes every pending post of this same Runnable instance, so callers must pass the
    // instance they scheduled.
    handler.removeCallbacks(task);
  }
}
