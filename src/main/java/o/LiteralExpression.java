/*
 * Expression node for a string literal. Visitors receive it through visitLiteral, and describe()
 * returns "literal=" plus the value, or "literal=null" when no value is set.
 */
package o;

public class LiteralExpression extends Expression {
    public String value;

    public LiteralExpression() {
    }

    public LiteralExpression(String value) {
        this.value = value;
    }

    @Override
    public final void accept(Visitor visitor) {
        visitor.visitLiteral(this);
    }

    @Override
    protected final String describe() {
        return "literal=" + this.value;
    }
}
