/*
 * Receives the sink on success, or the sink with error details on failure.
 */
package o;

public interface ResultListener<T> {
    public void onSuccess(Sink<T> sink);
    public void onFailure(Sink<T> source, ErrorInfo errorInfo);
}
