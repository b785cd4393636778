/*
 * A blocking future that takes exactly one value, or one error, from a source. The state reference
 * is null before subscription, holds the upstream subscription once it is set, becomes CANCELLED
 * after cancel, and becomes this after a terminal signal. A latch with a count of one opens on
 * completion, on error or on cancel. Both get methods wait on that latch, then check for
 * cancellation, then for an error, then return the value.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A Future that holds the single value, or the error, emitted by a source.
 */
public final class SingleValueFuture<T> extends CountDownLatch implements ExtensionReceiver<T>,
	java.util.concurrent.Future<T>, Subscription {
	private T value;
	private Throwable error;
	private AtomicReference<Subscription> state = new AtomicReference<>();

	public SingleValueFuture() {
		super(1);
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		for (; ; ) {
			Subscription current = this.state.get();
			// Once the future has terminated or been cancelled, cancel returns false.
			if (current == this || current == SubscriptionHelper.CANCELLED) {
				return false;
			}
			// If another signal changes the state first, the CAS fails and the loop re-reads the
			// state; on success, upstream is cancelled and the latch opens so that waiters throw
			// CancellationException.
			if (this.state.compareAndSet(current, SubscriptionHelper.CANCELLED)) {
				if (current != null) {
					current.cancel();
				}
				countDown();
				return true;
			}
		}
	}

	@Override
	public final boolean isCancelled() {
		return this.state.get() == SubscriptionHelper.CANCELLED;
	}

	@Override
	public final boolean isDone() {
		// Done covers a value, an error and a cancellation alike, because each of these paths
		// counts the latch down.
		return getCount() == 0;
	}

	@Override
	public final T get() throws java.lang.InterruptedException, ExecutionException {
		if (getCount() != 0) {
			await();
		}
		if (isCancelled()) {
			throw new CancellationException();
		}
		Throwable e = this.error;
		if (e != null) {
			throw new ExecutionException(e);
		}
		return this.value;
	}

	@Override
	public final T get(long timeout, TimeUnit unit) throws java.lang.InterruptedException, ExecutionException,
		TimeoutException {
		if (getCount() != 0) {
			// await returns false when the wait elapses; for example, get(5, SECONDS) with no
			// terminal signal throws TimeoutException after five seconds.
			if (!await(timeout, unit)) {
				throw new TimeoutException(ExceptionHelper.timeoutMessage(timeout, unit));
			}
		}
		if (isCancelled()) {
			throw new CancellationException();
		}
		Throwable e = this.error;
		if (e != null) {
			throw new ExecutionException(e);
		}
		return this.value;
	}

	@Override
	public final void onSubscribe(Subscription s) {
		// setOnce accepts only the first subscription and requests Long.MAX_VALUE, which is
		// unbounded demand; the one-element limit is enforced in onNext instead.
		SubscriptionHelper.setOnce(this.state, s, java.lang.Long.MAX_VALUE);
	}

	@Override
	public final void onNext(T t) {
		// A second element cancels upstream and fails the future; a source that emits 1 and then 2
		// ends in an ExecutionException wrapping an IndexOutOfBoundsException.
		if (this.value != null) {
			this.state.get().cancel();
			onError(new IndexOutOfBoundsException("More than one element received"));
			return;
		}
		this.value = t;
		/*
		Don't complete the latch yet so get() will block until
		the terminal signal arrives. 
		*/
	}

	@Override
	public final void onError(Throwable t) {
		for (; ; ) {
			Subscription current = this.state.get();
			if (current == this || current == SubscriptionHelper.CANCELLED) {
				// After termination or cancellation, the error is passed to
				// SyncRequest.effectTypeIsVoIP instead of being stored.
				SyncRequest.effectTypeIsVoIP(t);
				return;
			}
			// The error is written before the CAS, so it is visible once the latch opens; if the
			// CAS fails, the loop runs again and rewrites it.
			this.error = t;
			if (this.state.compareAndSet(current, this)) {
				countDown();
				return;
			}
		}
	}

	@Override
	public final void onComplete() {
		// Completion without a value is turned into a NoSuchElementException error.
		if (this.value == null) {
			onError(new NoSuchElementException("The source is empty"));
			return;
		}
		for (; ; ) {
			Subscription current = this.state.get();
			if (current == this || current == SubscriptionHelper.CANCELLED) {
				return;
			}
			if (this.state.compareAndSet(current, this)) {
				countDown();
				return;
			}
		}
	}

	@Override
	public final void request(long n) {
		// deliberately no op
	}

	@Override
	public final void cancel() {
		// deliberately no op
	}
}
