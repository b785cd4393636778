/*
 * Immutable pair of a name and an integer, exposed as a ValueHolder.
 */
package o;

/** A named integer value. */
public final class NamedValue implements ValueHolder {

    public final String name;
    public final int value;

    public NamedValue(final String name, final int value) {
        this.name = name;
        this.value = value;
    }
}
