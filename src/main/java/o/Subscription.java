package o;

/**
 * Link between a source and its subscriber, used to request values and to cancel.
 */
public interface Subscription {

	/**
	 * Requests {@code n} more values from the source.
	 */
	void request(long n);

	/**
	 * Asks the source to stop sending values.
	 */
	void cancel();
}
