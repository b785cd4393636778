/*
 * Wraps another Executor so that a RuntimeException thrown while handing off a command settles the
 * shared pending task, through either the token source or the completion source, before it
 * propagates to the caller.
 */
package o;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancellableExecutor implements Executor {

    private CancellationToken cancellationToken;
    private CancellationTokenSource cancellationTokenSource;
    private TaskCompletionSource completionSource;
    private Executor delegate;

    public CancellableExecutor(Executor executor,
                               CancellationToken cancellationToken,
                               CancellationTokenSource cancellationTokenSource,
                               TaskCompletionSource completionSource) {
        this.delegate = executor;
        this.cancellationToken = cancellationToken;
        this.cancellationTokenSource = cancellationTokenSource;
        this.completionSource = completionSource;
    }

    @Override
    public final void execute(Runnable command) {
        try {
            delegate.execute(command);
        } catch (RuntimeException e) {
            // A rejected task either cancels the source or fails the pending task, then rethrows
            if (cancellationToken.isCancellationRequested()) {
                cancellationTokenSource.cancel();
            } else {
                completionSource.setException(e);
            }
            // Rethrowing keeps the rejection visible to whoever called execute, in addition to the
            // pending task.
            throw e;
        }
    }
}
