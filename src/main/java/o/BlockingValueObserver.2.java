/*
 * Holds on to the first value it receives, then cancels upstream and releases any waiting callers.
 * Errors that arrive after a value go to ErrorHooks.
 */
package o;

public final class BlockingValueObserver<T> extends BlockingFirstValueBase<T> {
  @Override
  public final void onNext(T value) {
    if (this.value == null) {
      this.value = value;
      upstream.cancel();
      countDown();
    }
  }

  @Override
  public final void onError(Throwable e) {
    if (value == null) {
      error = e;
    } else {
      ErrorHooks.onError(e);
    }
    countDown();
  }
}
