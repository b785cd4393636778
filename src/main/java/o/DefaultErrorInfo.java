/*
 * Immutable error record with a code, start and end positions and a required description; each
 * accessor returns its stored value.
 */
package o;

final class DefaultErrorInfo extends ErrorInfo {
    private final int code;
    private final String description;
    private final int end;
    private final int start;

    DefaultErrorInfo(int code, int start, int end, String description) {
        this.code = code;
        this.start = start;
        this.end = end;
        // A null description throws NullPointerException; start and end are stored as given, with
        // no check on their order.
        if (description != null) {
            this.description = description;
            return;
        }
        throw new NullPointerException("Null description");
    }

    @Override
    public final int code() {
        return this.code;
    }

    @Override
    final int start() {
        return this.start;
    }

    @Override
    final int end() {
        return this.end;
    }

    @Override
    final String description() {
        return this.description;
    }
}
