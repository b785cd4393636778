/*
 * Callback contract with completion, error and subscription notifications for its implementers.
 */
package o;

public interface CompletionObserver {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(SubscriptionHandle handle);
}
