/*
 * Supplies a new, unstarted HandlerThread on each get, named through the stored name id.
 */
package o;

import android.os.HandlerThread;

public final class HandlerThreadSupplier implements Supplier {
    public final int nameId;

    public HandlerThreadSupplier(int i) {
        this.nameId = i;
    }

    @Override
    public final Object get() {
        return new HandlerThread(ThreadNames.threadName(this.nameId));
    }
}
