/*
 * Runnable whose run method does nothing, for use where a callback is required but no action is
 * needed.
 */
package app;

public final class NoOpRunnable implements Runnable {
    @Override
    public final void run() {
    }
}
