/*
 * Holds a result that carries an error; a null error is rejected in the constructor with
 * NullPointerException.
 */
package app;

final class ErrorWrapper extends Results.Result
{
    private final Throwable error;

    ErrorWrapper(final Throwable error) {
        if (error == null) {
            throw new NullPointerException("Null error");
        }
        this.error = error;
    }
    
    @Override
    public final Throwable getError() {
        return this.error;
    }
    
    @Override
    public final String toString() {
        return "ErrorWrapper{error=" + this.error + "}";
    }
    
    @Override
    public final boolean equals(final Object object) {
        if (object == this) {
            return true;
        }
        // Equality checks only the error, so any Results.Result whose getError returns an equal
        // throwable matches, not just another ErrorWrapper.
        if (object instanceof Results.Result) {
            final Results.Result result = (Results.Result)object;
            return this.error.equals(result.getError());
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        // Derived from the error's hash alone, so results that are equal by error get equal
        // hashes.
        return this.error.hashCode() ^ 1000003;
    }
}
