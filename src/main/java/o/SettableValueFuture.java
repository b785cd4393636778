/*
 * Future completed from outside: create() is the only way to get one, and set, setException and
 * setFuture each pass straight to AbstractValueFuture and return its result.
 */
package o;

public final class SettableValueFuture<V>
extends AbstractValueFuture<V> {
    private SettableValueFuture() {
    }

    public static <V> SettableValueFuture<V> create() {
        return new SettableValueFuture<>();
    }

    @Override
    public final boolean set(V v) {
        return super.set(v);
    }

    @Override
    public final boolean setException(Throwable throwable) {
        return super.setException(throwable);
    }

    @Override
    public final boolean setFuture(ValueFuture<? extends V> future) {
        return super.setFuture(future);
    }
}
