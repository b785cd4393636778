/*
 * Callback contract through which inner queued subscribers report each value, an error or
 * completion to a parent, plus a drain hook that the parent implements.
 */
package o;

import io.reactivex.internal.subscribers.InnerQueuedSubscriber;

public interface InnerQueuedSubscriberListener<T> {
    void onInnerNext(InnerQueuedSubscriber<T> innerQueuedSubscriber, T value);

    void onInnerError(InnerQueuedSubscriber<T> innerQueuedSubscriber, Throwable error);

    void onInnerComplete(InnerQueuedSubscriber<T> innerQueuedSubscriber);

    void drain();
}
