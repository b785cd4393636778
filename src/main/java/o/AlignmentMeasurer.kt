/*
 * Answers layout queries for a measured node: alignment lines come from its measure result, a
 * single line's value from the node itself, and a position from an offset mapped through the
 * node's layer and then shifted by the node's position.
 */
package o

class AlignmentMeasurer(
    layoutNode: LayoutNode
) : LayoutMeasurer(layoutNode) {

    override fun calculateAlignmentLines(node: MeasuredNode): Map<AlignmentLine, Int> {
        // Throws IllegalStateException with this message when the node has no measure result yet.
        val measureResult = checkNotNull(node.measureResult) {
            "Asking for measurement result of unmeasured layout modifier"
        }
        return measureResult.alignmentLines
    }

    override fun calculateAlignment(node: MeasuredNode, line: AlignmentLine): Int {
        return node.alignmentValue(line)
    }

    override fun calculatePosition(node: MeasuredNode, offset: Long): Long {
        var offset = offset
        // With no layer, the offset is used unchanged before the position is added.
        node.layer?.let {
            offset = it.mapOffset(offset, false)
        }
        val position = node.position
        val x = FloatPoint.x(offset) + IntPoint.x(position)
        val y = FloatPoint.y(offset) + IntPoint.y(position)
        // Packs x into the high and y into the low 32 bits.
        return FloatPoint.fromBits((y.toBits().toLong() and 0xffffffffL) or (x.toBits().toLong() shl 32))
    }
}
