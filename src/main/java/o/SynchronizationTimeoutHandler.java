/*
 * Function that never returns normally: it throws SynchronizationException with a lock-timeout
 * message and uses its argument, cast to Throwable, as the cause.
 */
package o;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

public final class SynchronizationTimeoutHandler implements StoreOperations.Function {
    @Override
    public final Object apply(Object obj) {
        throw new SynchronizationException("Timed out while trying to acquire the lock.", (Throwable) obj);
    }
}
