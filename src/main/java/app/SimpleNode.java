/*
 * Node that passes itself to the visitor's visit method, the dispatch step of the visitor pattern.
 */
package app;

public final class SimpleNode extends VisitableNode {
    @Override
    public final void accept(NodeVisitor visitor) {
        visitor.visit(this);
    }
}
