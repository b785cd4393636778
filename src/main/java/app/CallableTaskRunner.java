/*
 * Runs a Callable on whatever thread executes this Runnable and completes the paired
 * TaskCompletionSource with its result or failure.
 */
package app;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

public final class CallableTaskRunner
  implements Runnable
{
  private Callable callable;
  private TaskCompletionSource taskCompletionSource;
  
  public CallableTaskRunner(Callable paramCallable, TaskCompletionSource paramTaskCompletionSource)
  {
    this.callable = paramCallable;
    this.taskCompletionSource = paramTaskCompletionSource;
  }
  
  public final void run()
  {
    Object localObject;
    try
    {
      localObject = this.callable.call();
    }
    catch (com.google.mlkit.common.MlKitException localMlKitException)
    {
      this.taskCompletionSource.setException(localMlKitException);
      return;
    }
    catch (Exception localException)
    {
      this.taskCompletionSource.setException(new com.google.mlkit.common.MlKitException("Internal error has occurred when executing ML Kit tasks", localException));
      return;
    }
    this.taskCompletionSource.setResult(localObject);
  }
}
