/*
 * Holds the margin, color and thickness of a divider, compared by value.
 */
package o

/**
 * Customisables about a divider.
 */
class DividerConfig protected constructor(): BaseConfig(null,null) {
    /**
     * Margin of the divider.
     */
    override var margin: Margin? = null

    /**
     * Color of the divider.
     */
    var color: String? = null
    /**
     * Thickness of the divider.
     */
    var thickness: Int = 0

    override fun toString(): String {
        return "DividerConfig(margin=${margin}, color=${color}, thickness=${thickness})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses an is-check, so a subclass instance can equal a plain DividerConfig when all three
        // fields match.
        if (other !is DividerConfig) return false

        if (margin != other.margin) return false
        if (color != other.color) return false
        if (thickness != other.thickness) return false

        return true
    }

    override fun hashCode(): Int {
        // A null margin or color hashes to 0; thickness is left out, yet equal configs still
        // always hash alike.
        var result = margin.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }
}
