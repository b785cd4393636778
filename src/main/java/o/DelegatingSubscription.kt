/*
 * Wraps an AbstractSubscription, or provider().get() when the delegate is null, and composes its
 * own value and error callbacks onto that target's functions. Read-only queries, add and cancel
 * pass straight to the target. onNext, onSubscribe, request and the setters call Sentinels.fail()
 * instead. The wrapped flag decides whether composed value callbacks are handed into the target
 * (true) or applied around the target's output by this class (false).
 */
package o

import kotlin.Unit

// Forwards calls to the delegate, or to the shared instance from provider() when there is none.
class DelegatingSubscription(private val delegate: AbstractSubscription?, private val onValue: ((Any) -> Unit)?, private val onError: ((Any) -> Unit)?, private val wrapped: Boolean, private val disposeDelegate: Boolean) : AbstractSubscription(0, Scheduler.create(), wrapValue(onValue, delegate?.valueFunction() ?: provider().get().valueFunction(), wrapped), wrapError(onError, delegate?.errorFunction() ?: provider().get().errorFunction())) {

    override fun onNext(f: FrameSink) {
        Sentinels.fail()
    }

    override fun onSubscribe(f: FrameSink) {
        Sentinels.fail()
    }

    /**
     * Marks this wrapper completed first. The delegate is completed only when disposeDelegate is
     * true. With a null delegate, the provider instance is never completed here.
     */
    override fun onComplete() {
        markCompleted()
        if (disposeDelegate) delegate?.onComplete()
    }

    /**
     * The target is resolved again on each call, so with no delegate the result follows whatever
     * provider().get() returns at that moment.
     */
    override fun requestedCount(): Int {
        return (delegate ?: provider().get()).requestedCount()
    }

    override fun request(n: Int) {
        Sentinels.fail()
    }

    override fun scheduler(): Scheduler {
        return (delegate ?: provider().get()).scheduler()
    }

    override fun setScheduler(scheduler: Scheduler) {
        Sentinels.fail()
    }

    override fun disposables(): Set<Disposable> {
        return (delegate ?: provider().get()).disposables()
    }

    override fun setDisposables(set: MutableSet<Disposable>?) {
        Sentinels.fail()
    }

    override fun isCancelled(): Boolean {
        return (delegate ?: provider().get()).isCancelled()
    }

    override fun result(): SubscriptionResult {
        return (delegate ?: provider().get()).result()
    }

    override fun add(d: Disposable) {
        (delegate ?: provider().get()).add(d)
    }

    /**
     * Chains mapper with this wrapper's value function. When not wrapped, the target builds a
     * plain sink that wrapSink then decorates. When wrapped, the target receives the chained
     * function itself.
     */
    override fun wrap(mapper: ((Any) -> Unit)?): FrameSink {
        val function1 = combineValue(mapper, valueFunction())
        return if (!wrapped) {
            wrapSink((delegate ?: provider().get()).wrap(null), function1)
        } else {
            (delegate ?: provider().get()).wrap(function1)
        }
    }

    /**
     * When not wrapped, the target maps only the error side, and a new unwrapped
     * DelegatingSubscription applies the chained value function. Its disposeDelegate is true, so
     * completing the result also completes that mapped target.
     */
    override fun map(onValue: ((Any) -> Unit)?, onError: ((Any) -> Unit)?): AbstractSubscription {
        val function2 = combineValue(onValue, valueFunction())
        val function3 = wrapError(onError, errorFunction())
        return if (!wrapped) {
            DelegatingSubscription((delegate ?: provider().get()).map(null, function3), function2, function3, false, true)
        } else {
            (delegate ?: provider().get()).map(function2, function3)
        }
    }

    /**
     * Cancellation always reaches the target, whereas completion depends on disposeDelegate.
     */
    override fun cancel() {
        (delegate ?: provider().get()).cancel()
    }
}
