/*
 * Represents a content element identified by a string id and carrying a MediaTextConfig, with
 * value-based equality; it passes null as the second argument to ContentElement.
 */
package app

class MediaTextElement(private val id: String, val config: MediaTextConfig) : ContentElement(id, null) {
    private val action: com.prirero.android.models.AppScriptInfo? = null

    override fun elementId(): String {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTextElement) return false

        if (id != other.id) return false
        // action is a private val set to null, so this comparison always passes between two
        // MediaTextElements.
        if (action != other.action) return false
        if (config != other.config) return false

        return true
    }
    override fun hashCode(): Int {
        // Leaves out action; for id hash 1 and config hash 2 the result is 1 * 961 + 2 = 963.
        return id.hashCode() * 31 * 31 + config.hashCode()
    }

    override fun toString(): String {
        return "MediaTextElement(id=$id, action=$action, config=$config)"
    }
}
