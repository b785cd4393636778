package o;

/**
 * Subclasses supply the Throwable to be reported through getError.
 */
public abstract class ErrorProvider {
    protected abstract Throwable getError();
}
