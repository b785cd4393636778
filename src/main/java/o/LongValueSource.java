/*
 * Abstract supplier of a long value; the package-private constructor limits subclasses to this
 * package.
 */
package o;

public abstract class LongValueSource {
    LongValueSource() {}

    public abstract long getLongValue();
}
