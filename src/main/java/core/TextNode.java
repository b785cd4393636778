/*
 * Node holding a public, mutable text string; the final accept passes this TextNode to the
 * visitor's visit.
 */
package core;

public class TextNode
  extends Node
{
  public String text;
  
  @Override
  public final void accept(NodeVisitor visitor)
  {
    visitor.visit(this);
  }
}
