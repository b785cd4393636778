/*
 * A child subscription that attaches to its parent on creation and, when drained, folds its
 * changed objects, sequence, scheduler and held records into the parent under the registry lock,
 * then detaches. Cancelling also detaches, and the unsubscribed flag makes sure detach runs at
 * most once across both paths. If the parent is already drained or cancelled, draining returns a
 * Scheduled result instead.
 */
package o

/**
 * A subscription nested in a parent [Subscription1]. Draining it merges its changes into the parent.
 */
internal class ReleasableSubscription(
    bufferSize: Int,
    scheduler: ScheduleSet,
    onNext: ((Any?) -> Unit)?,
    onError: ((Any?) -> Unit)?,
    private val parent: Subscription1,
) : Subscription1(
    bufferSize,
    scheduler,
    onNext,
    onError,
) {
    private var unsubscribed = false

    init {
        parent.attach(this)
    }

    override fun onCancel() {
        if (!isCancelled()) {
            super.onCancel()
            if (!unsubscribed) {
                unsubscribed = true
                parent.detach(this)
            }
        }
    }

    override fun drain(): SubscriptionResult {
        if (parent.isDrained() || parent.isCancelled()) {
            return SubscriptionResult.Scheduled(this)
        }

        val skipped = changedObjects()
        val seq = sequence()

        val head = if (skipped != null) {
            SubscriptionRegistry.collectChanges(parent, this, parent.scheduler())
        } else {
            null
        }

        synchronized(SubscriptionRegistry.lock()) {
            SubscriptionRegistry.validate(this)

            if (!skipped.isNullOrEmpty()) {
                // merge the changes of this subscription into the parent
                val result = merge(parent.sequence(), head, parent.scheduler())
                // A result other than Done returns early, leaving the child attached and skipping
                // all the bookkeeping below.
                if (result != SubscriptionResult.Done) {
                    return result
                }
                // If the parent has no change set yet, a new one is started from the parent's
                // disposables before the child's changes are added.
                val parentChanged = parent.changedObjects() ?: HashSet<TrackedObject>().also {
                    parent.collectDisposables(it)
                }
                parentChanged.addAll(skipped)
            } else {
                synchronized(SubscriptionRegistry.lock()) {
                    release()
                    finishRelease()
                }
            }

            // The parent's sequence is advanced if it is behind, then the child's sequence and
            // connection count are removed from the parent's scheduler.
            if (parent.sequence() < seq) parent.advanceSequence()
            parent.replaceScheduler(
                parent.scheduler().without(seq).except(
                    connectionCount
                )
            )
            parent.updateSequence(seq)
            parent.recordHeld(heldRecords())
            parent.recordScheduler(connectionCount)
            parent.recordPin(pinHandle())
        }

        finishDrain()

        if (!unsubscribed) {
            unsubscribed = true
            parent.detach(this)
        }

        return SubscriptionResult.Done
    }
}
