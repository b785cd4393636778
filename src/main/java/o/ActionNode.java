package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.Collections;
import java.util.List;

/**
 * Represents a node in the action tree.
 */
public abstract class ActionNode {

    /** Children of this node. */
    public final List<ActionNode> children;

    protected ActionNode() {
        this.children = Collections.emptyList();
    }

    /**
     * @param children Children of this node.
     */
    public ActionNode(List<ActionNode> children) {
        this.children = children;
    }

    /**
     * @return Action type for this node.
     */
    public abstract ActionType getActionType();
}
