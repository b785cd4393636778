/*
 * Receives one of two outcomes: failure with a Throwable, or success with a value.
 */
package o;

public interface ResultCallback<V> {
    void onFailure(Throwable throwable);

    void onSuccess(V result);
}
