/*
 * Supplies TimeSource readings from Android's SystemClock and creates Handlers on a given Looper,
 * wrapped in DefaultHandlerWrapper.
 */
package internal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public final class SystemTimeSource implements TimeSource {
    @Override // internal.TimeSource
    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @Override // internal.TimeSource
    public final long uptimeMillis() {
        return SystemClock.uptimeMillis();
    }

    /**
     * The class is final and this constructor is protected, so only code in this package can
     * create instances.
     */
    protected SystemTimeSource() {
    }

    @Override // internal.TimeSource
    public final HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
        return new DefaultHandlerWrapper(new Handler(looper, callback));
    }
}
