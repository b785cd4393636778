/*
 * A tree node that stores its type, depth, parent link, label and whether it is a leaf. It starts
 * expanded and unselected, and only its expanded and selected flags can change afterwards.
 */
package o;

public final class Node
{
    public final int depth;
    public boolean expanded;
    public final Label label;
    public final boolean leaf;
    public final Node parent;
    public boolean selected;
    public final NodeType type;
    
    Node(final NodeType type, final int depth, final Node parent, final Label label, final boolean leaf) {
        this.expanded = true;
        this.selected = false;
        this.type = type;
        this.depth = depth;
        this.leaf = leaf;
        this.parent = parent;
        this.label = label;
    }
}
