/*
 * Declares no members, so all its behaviour comes from IntrinsicNode.
 */
package o;

public final class WidthHeightIntrinsicNode extends IntrinsicNode {
}
