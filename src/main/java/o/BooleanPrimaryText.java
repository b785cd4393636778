/*
 * A PrimaryTextBase typed to Boolean, built from one string.
 */
package o;

public final class BooleanPrimaryText extends PrimaryTextBase<Boolean> {
    public BooleanPrimaryText(final String s) {
        super(s);
    }
}
