/*
 * Wraps a deferred BarcodeCalendarEvent.load call with its three stored arguments so an executor
 * can run it later.
 */
package app;

import android.content.Context;

import java.util.concurrent.Callable;

public final class BarcodeResultTask implements Callable {
    private String name = null;
    private Context context;
    private DetectorOptions options;

    @Override
    public final Object call() throws Exception {
        // The result of load is returned as is, and any exception from load propagates to the
        // caller, such as a Future.
        return BarcodeCalendarEvent.load(this.name, this.context, this.options);
    }

    public BarcodeResultTask(String str, Context context, DetectorOptions options) {
        this.name = str;
        this.context = context;
        this.options = options;
    }
}
