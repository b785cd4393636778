package o

import java.util.ConcurrentModificationException

internal class NodeRangeIterator(
    private val shape: ShapeModel,
    private var remaining: Int,
    private val size: Int
) : Iterator<ShapeNode> {

    private val parent: Int = shape.modCount

    init {
        if (shape.locked) throw ConcurrentModificationException()
    }

    override fun hasNext(): Boolean = remaining < size

    override fun next(): ShapeNode {
        if (shape.modCount != parent) throw ConcurrentModificationException()

        val get = remaining
        // Each node is a five-int record; skip ahead by the span stored at offset 3
        remaining = shape.data[get * 5 + 3] + get

        return NodeRangeIterable(shape, get, parent)
    }
}
