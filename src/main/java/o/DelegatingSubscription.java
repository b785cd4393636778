/*
 * Wraps an upstream Subscription that may not exist yet and forwards track, buffer, seek and
 * loading calls to it, relaying its callbacks with itself as the reported Subscription. prepare
 * may arrive before or after createUpstream: prepare stores the downstream callback, and whichever
 * of the two runs second prepares the upstream. The start position passed upstream is pendingTime
 * when set, otherwise startTime, and selectTracks consumes pendingTime once. Errors found by
 * throwPrepareError are either rethrown or, with a Listener set, reported once and swallowed.
 */
package o;

import java.io.IOException;

public final class DelegatingSubscription
implements Subscription,
Subscription.Callback {
    public final SubscriptionSource.Key key;
    final long startTime;
    /**
     * Stays null until createUpstream; continueLoading and isLoading return false meanwhile, while
     * the other forwarding methods pass it through NullChecks.nonNull and so expect createUpstream
     * to have run.
     */
    public Subscription upstream;
    private final SubscriptionContext context;
    /**
     * Limits the listener to the first IOException; later errors are dropped silently.
     */
    private boolean errorReported;
    public Listener listener;
    public SubscriptionSource source;
    /**
     * Set by prepare; createUpstream checks it to decide whether to prepare the new upstream at
     * once.
     */
    private Subscription.Callback downstreamListener;
    // -9223372036854775807L means no start position override is pending.
    long pendingTime;

    @Override
    public final void onLoadRequested(Loadable loadable) {
        Subscription subscription = (Subscription) loadable;
        // Downstream is handed this wrapper rather than the upstream, so it only ever sees one
        // Subscription.
        NullChecks.nonNull(this.downstreamListener).onLoadRequested((Subscription) this);
    }

    public DelegatingSubscription(SubscriptionSource.Key key, SubscriptionContext context, long startTime) {
        this.key = key;
        this.context = context;
        this.startTime = startTime;
        this.pendingTime = -9223372036854775807L;
    }

    public final void createUpstream(SubscriptionSource.Key key) {
        long position = this.pendingTime;
        position = this.pendingTime == -9223372036854775807L ? this.startTime : position;
        // source must be assigned before this call.
        this.upstream = this.source.subscribe(key, this.context, position);
        // If prepare has not been called yet, preparation is left to prepare, which reuses this
        // upstream.
        if (this.downstreamListener != null) {
            this.upstream.prepare(this, position);
        }
    }

    @Override
    public final void prepare(Subscription.Callback callback, long position) {
        this.downstreamListener = callback;
        Subscription currentUpstream = this.upstream;
        if (currentUpstream != null) {
            long pending = this.pendingTime;
            // The caller's position is overwritten, so the start position always comes from
            // pendingTime or startTime.
            position = this.pendingTime == -9223372036854775807L ? this.startTime : pending;
            this.upstream.prepare(this, position);
        }
    }

    @Override
    public final void throwPrepareError() throws IOException {
        // Upstream errors are checked in preference to source errors; with neither present nothing
        // is thrown.
        try {
            if (this.upstream != null) {
                this.upstream.throwPrepareError();
                return;
            }
            if (this.source != null) {
                this.source.throwPendingError();
                return;
            }
        }
        catch (IOException e) {
            // Without a listener the error propagates to the caller.
            if (this.listener == null) {
                throw e;
            }
            if (this.errorReported) return;
            this.errorReported = true;
            this.listener.onError(this.key, e);
        }
    }

    @Override
    public final TrackList getTracks() {
        return NullChecks.nonNull(this.upstream).getTracks();
    }

    @Override
    public final long selectTracks(Selection[] selections, boolean[] retainFlags, Stream[] streams, boolean[] resetFlags, long position) {
        long startPosition = this.pendingTime;
        // The pending override applies only when the caller asks for startTime; it is then
        // cleared. Example: startTime 0, pendingTime 5000, selectTracks(..., 0) sends 5000
        // upstream; a second call with 0 sends 0.
        if (startPosition != -9223372036854775807L && position == this.startTime) {
            this.pendingTime = -9223372036854775807L;
        } else {
            startPosition = position;
        }
        return NullChecks.nonNull(this.upstream).selectTracks(selections, retainFlags, streams, resetFlags, startPosition);
    }

    @Override
    public final void discardBuffer(long position, boolean toKeyframe) {
        NullChecks.nonNull(this.upstream).discardBuffer(position, toKeyframe);
    }

    @Override
    public final long available() {
        return NullChecks.nonNull(this.upstream).available();
    }

    @Override
    public final long getBufferedPosition() {
        return NullChecks.nonNull(this.upstream).getBufferedPosition();
    }

    @Override
    public final long seekTo(long position) {
        return NullChecks.nonNull(this.upstream).seekTo(position);
    }

    @Override
    public final long adjustSeekPosition(long position, SeekOptions seekOptions) {
        return NullChecks.nonNull(this.upstream).adjustSeekPosition(position, seekOptions);
    }

    @Override
    public final long getNextLoadPosition() {
        return NullChecks.nonNull(this.upstream).getNextLoadPosition();
    }

    @Override
    public final void reevaluateBuffer(long position) {
        NullChecks.nonNull(this.upstream).reevaluateBuffer(position);
    }

    @Override
    public final boolean continueLoading(long position) {
        return this.upstream != null && this.upstream.continueLoading(position);
    }

    @Override
    public final boolean isLoading() {
        return this.upstream != null && this.upstream.isLoading();
    }

    @Override
    public final void onPrepared(Subscription subscription) {
        // Downstream hears of preparation before the listener gets onComplete.
        NullChecks.nonNull(this.downstreamListener).onPrepared(this);
        Listener currentListener = this.listener;
        if (currentListener != null) {
            currentListener.onComplete(this.key);
        }
    }

    public interface Listener {
        public void onComplete(SubscriptionSource.Key key);

        public void onError(SubscriptionSource.Key key, IOException error);
    }
}
