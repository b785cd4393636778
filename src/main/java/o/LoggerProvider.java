/*
 * Supplies a Logger through getLogger and has a separate release method for the provider's own
 * cleanup.
 */
package o;

import com.datadog.android.log.Logger;

public interface LoggerProvider {

    public abstract Logger getLogger();

    public abstract void release();
}
