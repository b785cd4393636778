/*
 * Carries a typed payload for a Target, with a timeline, window index and position, and hands
 * itself once to a Sender. Another thread can then block in waitUntilProcessed on this object's
 * monitor until the package-visible delivered flag is true, and read success. The wait is bounded
 * by a deadline from the PlaybackClock.
 */
package o;

import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlaybackException;

import java.util.concurrent.TimeoutException;

public final class PendingMessage {
    final Target target;
    private final Sender sender;
    final PlaybackTimeline timeSource;
    private final PlaybackClock clock;
    boolean allowUnsetPosition;
    Looper looper;
    long positionMs;
    int windowIndex;
    Object payload;
    int messageType;
    boolean success;
    boolean delivered;

    private boolean isSent;
    private boolean canceled;

    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    public interface Sender {
        void send(PendingMessage message);
    }

    public PendingMessage(
            Sender sender,
            Target target,
            PlaybackTimeline timeline,
            int defaultWindowIndex,
            PlaybackClock clock,
            Looper looper) {
        this.sender = sender;
        this.target = target;
        this.timeSource = timeline;
        this.looper = looper;
        this.clock = clock;
        windowIndex = defaultWindowIndex;
        // Position starts unset; send accepts that only while allowUnsetPosition stays true.
        positionMs = C.TIME_UNSET;
        allowUnsetPosition = true;
    }

    /**
     * Single use: a second call throws before the Sender sees the message again.
     */
    public PendingMessage send() {
        if (isSent) {
            throw new IllegalStateException();
        }
        if (positionMs == C.TIME_UNSET) {
            if (!allowUnsetPosition) {
                throw new IllegalArgumentException();
            }
        }
        isSent = true;
        sender.send(this);
        return this;
    }

    public synchronized boolean isCanceled() {
        return canceled;
    }

    public synchronized boolean waitUntilProcessed(long timeoutMs)
            throws InterruptedException, TimeoutException {
        if (!isSent) {
            throw new IllegalStateException();
        }
        // Waiting is refused on the thread of this message's looper.
        if (looper.getThread() == Thread.currentThread()) {
            throw new IllegalStateException();
        }
        // Remaining time is recomputed from a fixed deadline after each wake, so early wakeups
        // don't extend the total. A timeout of 500 at clock 1000 gives deadline 1500, and a wake
        // at 1200 waits 300 more.
        long deadlineMs = clock.elapsedRealtime() + timeoutMs;
        long remainingMs = timeoutMs;
        // A non-positive timeout skips waiting and throws unless the message was already
        // delivered.
        while (!delivered && remainingMs > 0) {
            wait(remainingMs);
            remainingMs = deadlineMs - clock.elapsedRealtime();
        }
        if (!delivered) {
            throw new TimeoutException("Message delivery timed out.");
        }
        return success;
    }
}
