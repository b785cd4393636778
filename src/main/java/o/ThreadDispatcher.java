package o;

/**
 * Dispatches runnables and tells whether the caller is on the main thread.
 */
public abstract class ThreadDispatcher {

	/**
	 * Subclasses supply the thread mechanism; this class holds no state.
	 */
	public abstract void runOnMainThread(Runnable runnable);

	public abstract boolean isOnMainThread();

	public abstract void postOnMainThread(Runnable runnable);
}
