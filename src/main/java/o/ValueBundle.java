/*
 * Immutable holder pairing a typed value with start and end offsets into the original text, plus
 * flags.
 */
package o;

public final class ValueBundle {

    public final int type;

    public final Object value;

    final int start;

    final int end;

    private final int flags;

    public ValueBundle(int type, Object value, int originalTextStart, int originalTextEnd,
            int flags) {
        this.type = type;
        this.value = value;
        start = originalTextStart;
        end = originalTextEnd;
        this.flags = flags;
    }
}
