/*
 * Computes where an alignment line sits within a layout node by way of its child. A value already
 * stored in the node's alignment-line map is returned directly. Otherwise the child reports its
 * own line position, the node lays out its children with both alignment flags raised, and the
 * child's placed offset is added. Integer.MIN_VALUE means the line is not available.
 */
package app;

public final class AlignmentCalculator {
    /**
     * Throws IllegalStateException when the node has no child; Integer.MIN_VALUE is returned for a
     * stored null value or when the child lacks the line.
     */
    static final int calculateAlignment(LayoutNode layoutNode, AlignmentLine alignmentLine) {
        int offset;
        LayoutNode child = layoutNode.getChild();
        if (child == null) {
            java.lang.StringBuilder sb = new java.lang.StringBuilder("Child of ");
            sb.append(layoutNode);
            sb.append(" cannot be null when calculating alignment line");
            throw new IllegalStateException(sb.toString().toString());
        } else if (layoutNode.getAlignmentLines().getValues().containsKey(alignmentLine)) {
            Integer num = (Integer) layoutNode.getAlignmentLines().getValues().get(alignmentLine);
            if (num != null) {
                return num.intValue();
            }
            return Integer.MIN_VALUE;
        } else {
            int linePosition = child.alignmentLinePosition(alignmentLine);
            if (linePosition == Integer.MIN_VALUE) {
                return Integer.MIN_VALUE;
            }
            // The flags are set only around layoutChildren so the child gets a position to read
            // back; both are cleared again before the offset is read.
            child.providingAlignment = true;
            layoutNode.calculatingAlignment = true;
            layoutNode.layoutChildren();
            child.providingAlignment = false;
            layoutNode.calculatingAlignment = false;
            // Horizontal lines take the second packed coordinate of the child's position and other
            // lines the first, e.g. a packed second coordinate of 12 plus a line position of 30
            // gives 42.
            if (alignmentLine instanceof HorizontalLine) {
                offset = PackedOffset.unpackSecond(child.getPosition());
            } else {
                offset = PackedOffset.unpackFirst(child.getPosition());
            }
            return offset + linePosition;
        }
    }
}
