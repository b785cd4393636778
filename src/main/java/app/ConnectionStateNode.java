/*
 * Node holding one int value that dispatches itself to a visitor's visit method.
 */
package app;

public class ConnectionStateNode extends VisitableNode {
    public int value;

    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
