/*
 * Collects every upstream item into a collection and, each time a separate boundary source
 * signals, hands the filled collection downstream and starts a fresh one. BufferExactSubscriber
 * takes the main items and owns the current buffer. BoundarySubscriber passes boundary items to
 * next(), and boundary errors or completion to the same paths upstream ones use. The buffer field
 * is guarded by the subscriber's own monitor, and a null buffer means the stream has completed or
 * the first supply failed.
 */
package app;

import io.reactivex.internal.queue.MpscLinkedQueue;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * Collects upstream items into a buffer and emits that buffer each time the boundary source signals.
 */
public final class BoundaryBufferOperator<T, U extends Collection<? super T>, B> extends AbstractBufferOperator<T, U>
{
    private Boundary<B> boundary;
    private Callable<U> bufferSupplier;
    
    public BoundaryBufferOperator(final Source<T> source, final Boundary<B> boundary, final Callable<U> bufferSupplier) {
        super(source);
        this.boundary = boundary;
        this.bufferSupplier = bufferSupplier;
    }
    
    @Override
    public final void subscribeActual(final StreamSubscriber<? super U> observer) {
        // Each subscribe call builds its own buffering subscriber, so buffers are never shared
        // between downstream subscribers.
        this.source.subscribe(new BufferExactSubscriber<T, U, B>(new SynchronizedSubscriber<U>(observer), this.bufferSupplier, this.boundary));
    }
    
    static final class BoundarySubscriber<T, U extends Collection<? super T>, B> extends AbstractDisposableSubscriber<B>
    {
        private BufferExactSubscriber<T, U, B> parent;
        
        BoundarySubscriber(final BufferExactSubscriber<T, U, B> parent) {
            this.parent = parent;
        }
        
        @Override
        public final void onNext(final B b) {
            // The boundary item's value is ignored; only the arrival of a signal matters, and it
            // closes the current buffer.
            this.parent.next();
        }
        
        @Override
        public final void onError(final Throwable t) {
            this.parent.onError(t);
        }
        
        @Override
        public final void onComplete() {
            this.parent.onComplete();
        }
    }
    
    static final class BufferExactSubscriber<T, U extends Collection<? super T>, B> extends QueueDrainBase implements StreamSubscription, DisposableResource
    {
        private DisposableResource boundaryObserver;
        private Callable<U> bufferSupplier;
        private U buffer;
        private Boundary<B> boundary;
        private StreamSubscription upstream;
        
        @Override
        public final boolean accept(final StreamSubscriber observer, final Object o) {
            this.actual.onNext(o);
            return true;
        }
        
        BufferExactSubscriber(final StreamSubscriber<? super U> observer, final Callable<U> callable, final Boundary<B> boundary) {
            super(observer, new MpscLinkedQueue<>());
            this.bufferSupplier = callable;
            this.boundary = boundary;
        }
        
        @Override
        public final void onSubscribe(final StreamSubscription upstream) {
            if (!SubscriptionHelper.validate(this.upstream, upstream)) {
                return;
            }
            this.upstream = upstream;
            final U buffer;
            try {
                // A null from the supplier becomes an error here, so it takes the same failure
                // path as a thrown exception.
                buffer = NullChecks.requireNonNull(this.bufferSupplier.call(), "The buffer supplied is null");
            }
            catch (Throwable t) {
                FatalErrors.throwIfFatal(t);
                // Buffer stays null on this path, so any later onNext or onComplete returns
                // without doing anything.
                this.cancelled = true;
                upstream.cancel();
                EmptySubscription.error(t, this.actual);
                return;
            }
            this.buffer = buffer;
            final BoundarySubscriber<T, U, B> boundaryObserver = new BoundarySubscriber<>(this);
            // The boundary subscriber is stored before downstream sees this subscription, so a
            // cancel issued inside actual.onSubscribe can dispose it.
            this.boundaryObserver = boundaryObserver;
            this.actual.onSubscribe(this);
            // If downstream cancelled during its onSubscribe, neither the unbounded upstream
            // request nor the boundary subscription happens.
            if (!this.cancelled) {
                upstream.request(Long.MAX_VALUE);
                this.boundary.subscribe(boundaryObserver);
            }
        }
        
        @Override
        public final void onNext(final Object o) {
            synchronized (this) {
                final U buffer = this.buffer;
                if (buffer == null) {
                    return;
                }
                buffer.add((T) o);
            }
        }
        
        @Override
        public final void onError(final Throwable t) {
            this.cancel();
            this.actual.onError(t);
        }
        
        @Override
        public final void onComplete() {
            final U buffer;
            synchronized (this) {
                buffer = this.buffer;
                if (buffer == null) {
                    return;
                }
                // Clearing the buffer under the lock makes completion emit the last buffer once
                // and stops later boundary signals and items from using it.
                this.buffer = null;
            }
            ((PlainQueue) this.queue).offer(buffer);
            // The last buffer is queued and done is set before draining; only the caller that
            // raises wip from 0 runs the drain loop.
            this.done = true;
            if (this.wip.getAndIncrement() == 0) {
                QueueDrainSupport.drainLoop(this.queue, this.actual, false, this, this);
            }
        }
        
        @Override
        public final void cancel() {
            if (!this.cancelled) {
                this.cancelled = true;
                this.boundaryObserver.dispose();
                this.upstream.cancel();
                // The queue is cleared here only when wip was 0, that is, when no drain loop was
                // running.
                if (this.wip.getAndIncrement() == 0) {
                    this.queue.clear();
                }
            }
        }
        
        final void next() {
            final U call;
            try {
                // The replacement buffer is built outside the lock, so the supplier call never
                // holds up onNext; if it fails, the whole stream is cancelled and errored.
                call = NullChecks.requireNonNull(this.bufferSupplier.call(), "The buffer supplied is null");
            }
            catch (Throwable t) {
                FatalErrors.throwIfFatal(t);
                this.cancel();
                this.actual.onError(t);
                return;
            }
            final U buffer;
            synchronized (this) {
                buffer = this.buffer;
                if (buffer == null) {
                    return;
                }
                this.buffer = call;
            }
            // The old buffer is already detached from onNext, so it can be emitted outside the
            // lock.
            this.emit(buffer, this);
        }
        
        @Override
        public final void dispose() {
            this.cancel();
        }
        
        @Override
        public final boolean isDisposed() {
            return this.cancelled;
        }
        
        @Override
        public final void request(final long n) {
            if (SubscriptionHelper.validate(n)) {
                RequestCounter.add(this.requested, n);
            }
        }
    }
}
