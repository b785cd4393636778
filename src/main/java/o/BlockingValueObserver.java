/*
 * Keeps the latest onNext value; onError drops that value, stores the error, then calls countDown.
 */
package o;

public final class BlockingValueObserver<T> extends AbstractBlockingObserver<T>
{
    @Override
    public final void onError(final Throwable error) {
        this.value = null;
        this.error = error;
        this.countDown();
    }
    
    @Override
    public final void onNext(final T value) {
        this.value = value;
    }
}
