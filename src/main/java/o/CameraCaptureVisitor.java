/*
 * A visitable node that hands itself to the visitor's visit method.
 */
package o;

public class CameraCaptureVisitor extends VisitableNode {
  @Override
  public final void accept(NodeVisitor chain) {
    chain.visit(this);
  }
}
