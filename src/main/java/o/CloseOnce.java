/*
 * Passes close to the superclass only on the first call, under a lock on this object; later calls
 * do nothing.
 */
package o;

public final class CloseOnce extends ForwardingResource {
    private boolean closed = false;

    public CloseOnce(Resource delegate) {
        super(delegate);
    }

    @Override
    public final void close() {
        synchronized (this) {
            if (!this.closed) {
                this.closed = true;
                super.close();
            }
        }
    }
}
