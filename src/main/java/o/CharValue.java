/*
 * Mutable char holder that dispatches itself to the visitor's matching visit overload.
 */
package o;

public class CharValue extends BaseValue {
    public char value;

    @Override
    public final void accept(ValueVisitor visitor) {
        visitor.visit(this);
    }
}
