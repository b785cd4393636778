/*
 * Tag identified by a string with a configuration, equal to another TagElement only when id,
 * action and config all match.
 */
package o

import com.prirero.android.models.AppScriptInfo

class TagElement(
    private val tagId: String,
    val config: TagConfig
) : TagBase(tagId, null) {

    override val id: String
        get() = tagId

    /**
     * Always null here, so it adds nothing to equality and contributes 0 to the hash.
     */
    private val action: AppScriptInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Anything other than a TagElement, including other TagBase types, compares unequal.
        if (other !is TagElement) return false

        if (tagId != other.tagId) return false
        if (action != other.action) return false
        if (config != other.config) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tagId.hashCode()
        // Kotlin's hashCode on a null receiver returns 0, so this does not throw.
        result = 31 * result + action.hashCode()
        result = 31 * result + config.hashCode()
        return result
    }

    override fun toString(): String {
        return "TagElement(id=$tagId, action=$action, config=$config)"
    }
}
