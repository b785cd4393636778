/*
 * Holds one upstream subscription in an atomic reference so it can be set once and cancelled
 * atomically. Subclasses get unbounded demand by default through onStart and can ask for items
 * with request.
 */
package o;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicSubscriber<T> implements ExtensionReceiver<T>, DisposableResource {
    /**
     * Null before onSubscribe, then the live subscription, then SubscriptionHelper.CANCELLED once
     * disposed; isDisposed tests only for that last value.
     */
    final AtomicReference<NativeCore> upstream = new AtomicReference<>();

    public final void onSubscribe(NativeCore nativeCore) {
        AtomicReference<NativeCore> atomicReference = this.upstream;
        Class cls = getClass();
        ObjectChecks.requireNonNull(nativeCore, "next is null");
        // Retry until set; if another subscription is already present, cancel the new one
        while (!atomicReference.compareAndSet(null, nativeCore)) {
            // If the compare-and-set failed but the slot reads null again, the loop simply retries
            // the set.
            if (atomicReference.get() != null) {
                nativeCore.cancel();
                // A concurrent dispose leaves CANCELLED here, so the new subscription is cancelled
                // quietly; any other value means a second subscription, which is reported.
                if (atomicReference.get() != SubscriptionHelper.CANCELLED) {
                    SubscriptionErrors.reportDoubleSubscription(cls);
                }
                return;
            }
        }
        // Runs only after the reference holds this subscription, so request calls made from
        // onStart reach it.
        onStart();
    }

    protected void onStart() {
        // Asks for unbounded demand; a subclass overrides this to request in smaller amounts
        // through request.
        this.upstream.get().request(Long.MAX_VALUE);
    }

    protected final void request(long j) {
        this.upstream.get().request(j);
    }

    public final boolean isDisposed() {
        return this.upstream.get() == SubscriptionHelper.CANCELLED;
    }

    protected final void cancel() {
        dispose();
    }

    public final void dispose() {
        SubscriptionHelper.cancel(this.upstream);
    }
}
