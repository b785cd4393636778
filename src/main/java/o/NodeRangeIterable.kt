package o

import java.util.ConcurrentModificationException

internal class NodeRangeIterable(val shapeModel: ShapeModel, val startIndex: Int, val version: Int) : TreeNode, Iterable<TreeNode> {
    /**
     * Iterates only the nodes after startIndex within its range, so the node itself is never
     * returned.
     */
    override fun iterator(): Iterator<TreeNode> {
        // The model was changed after this node was read
        if (shapeModel.version != version) throw ConcurrentModificationException()
        // Each node takes five ints in data; the fourth one is the length of its range
        return NodeRangeIterator(shapeModel, startIndex + 1, startIndex + shapeModel.data[startIndex * 5 + 3])
    }
}
