/*
 * A NamedValue subtype whose only state is the string passed to the superclass.
 */
package o;

public final class FilterId extends NamedValue {

    public FilterId(String str) {
        super(str);
    }
}
