/*
 * Wraps an IBinder so wrappers compare and hash by the wrapped binder's own equals and hashCode,
 * letting binders act as identity keys.
 */
package o;

import android.os.IBinder;

class BinderWrapper implements BinderIdentity {
    private final IBinder binder;

    BinderWrapper(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof BinderWrapper) && ((BinderWrapper) obj).binder.equals(this.binder);
    }

    @Override
    public int hashCode() {
        return this.binder.hashCode();
    }
}
