/*
 * Describes a script menu entry with a label, an optional icon URL and script info. It is
 * identified by a script ID that defaults to a fresh random UUID. Binding returns a copy that
 * keeps the ID and info, and equality and hashing cover all four properties.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class ScriptMenuItem(
    val label: String,
    val iconUrl: String?,
    val info: AppScriptInfo?,
    val scriptId: String = UUID.randomUUID().toString()
) : ScriptElement(scriptId, info) {
    override fun getId(): String = scriptId

    override fun bind(data: Any, asLayoutType: String): ScriptElement {
        // Data that is not a map returns this same instance unchanged.
        if (data !is Map<*, *>) return this
        // A missing or non-string "label" entry keeps the current label, so {"label": 5} leaves it
        // as it was.
        val label = data["label"] as? String ?: label
        val iconUrl = data["icon_url"] as? String ?: iconUrl
        return ScriptMenuItem(label, iconUrl, info, scriptId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScriptMenuItem) return false

        if (label != other.label) return false
        if (iconUrl != other.iconUrl) return false
        if (info != other.info) return false
        if (scriptId != other.scriptId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = label.hashCode()
        result = result * 31 + (iconUrl?.hashCode() ?: 0)
        result = result * 31 + (info?.hashCode() ?: 0)
        result = result * 31 + scriptId.hashCode()
        return result
    }

    override fun toString(): String =
        "MutatorMutexmutate2(effectTypeIsVoIP=$label, native_onBookmarkMouseUpEvent=$iconUrl, " +
            "ProtoBufTypeBuilder=$info, findIgnoreUnknownProperties=$scriptId)"
}
