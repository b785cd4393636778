/*
 * Supplies a VerticalAlignNode whose alignment is derived from vertical through
 * VerticalAlignmentFactory.alignFor. Equality and hashing use only vertical, so the inspector
 * lambda never affects them.
 */
package o

internal class VerticalAlignModifier(
        private val vertical: Alignment.Vertical,
        inspectorInfo: ModelHolder.() -> Unit
) : BaseModifier(inspectorInfo), ModifierNodeFactory {
    override fun Density.create(prev: Any?): Any? {
        // A previous VerticalAlignNode is reused, and any other prev value yields a new node. The
        // alignment is reassigned in both cases so that it always reflects the current vertical.
        val node = prev as? VerticalAlignNode ?: VerticalAlignNode()
        node.alignment = VerticalAlignmentFactory.alignFor(vertical)
        return node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? VerticalAlignModifier ?: return false
        return vertical == otherModifier.vertical
    }

    override fun hashCode(): Int {
        return vertical.hashCode()
    }

    override fun toString(): String =
            "VerticalAlignModifier(vertical=$vertical)"
}
