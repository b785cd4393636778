/*
 * A marker interface that only extends LayoutNodeBase and adds no members.
 */
package o;

public interface Rating extends LayoutNodeBase {
}
