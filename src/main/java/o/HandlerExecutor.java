/*
 * Pairs a background Executor with a UI Handler; create() returns a HandlerExecutorImpl built from
 * both.
 */
package o;

import android.os.Handler;

public abstract class HandlerExecutor {

  public static HandlerExecutor create(java.util.concurrent.Executor backgroundExecutor, Handler uiHandler) {
    return new HandlerExecutorImpl(backgroundExecutor, uiHandler);
  }

  public abstract java.util.concurrent.Executor getExecutor();

  public abstract android.os.Handler getHandler();
}
