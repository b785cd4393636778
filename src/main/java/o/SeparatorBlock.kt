/*
 * Defines a childless Block, passing an empty sequence and null to the base, whose equality, hash
 * and text form depend only on id and theme.
 */
package o

import com.fasterxml.jackson.databind.JsonNode

class SeparatorBlock(private val id:String, private val theme:JsonNode):
    Block(id, emptySequence(), theme, null) {
    override fun getId() = id

    override fun getTheme() = theme

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SeparatorBlock) return false
        if (id != other.id) return false
        // Jackson JsonNode equality compares node contents, not identity.
        if (theme != other.theme) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + theme.hashCode()
        return result
    }

    override fun toString(): String {
        return "SeparatorBlock(id=$id, theme=$theme)"
    }
}
