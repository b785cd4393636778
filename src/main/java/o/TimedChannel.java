/*
 * Exposes a channel's cancellation, error, emptiness and start and end times, and offers buffers
 * to subscribers.
 */
package o;

public interface TimedChannel<T, U> {
    boolean isCancelled();
    int findIndex(int bytesTransformed);
    long getEndTime();
    Throwable getError();
    boolean offer(SignalSubscriber<? super U> responseObserver, T buffer);
    boolean isEmpty();
    long getStartTime();
}
