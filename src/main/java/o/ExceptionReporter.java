/*
 * Runnable that, when run, looks up the dispatcher for the stored builder's key and passes it the
 * stored exception; both are fixed at construction.
 */
package o;

public final class ExceptionReporter implements Runnable {
    public final EventReporting.Builder builder;
    public final Exception exception;

    public ExceptionReporter(EventReporting.Builder builder, Exception exception) {
        this.builder = builder;
        this.exception = exception;
    }

    @Override
    public final void run() {
        EventReporting.Builder builder = this.builder;
        Exception exception = this.exception;
        ExceptionDispatcher.forKey(builder.key).dispatch(exception);
    }
}
