/*
 * Holds a named script node with its JSON data, optional prefix, suffix and AppScriptInfo, handing
 * BaseNode an empty child sequence. Equality and hashing cover all five properties, so nodes match
 * only when every field matches.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import kotlin.sequences.emptySequence

class ScriptNode(@JvmField val name: String, private val node: JsonNode, @JvmField val prefix: String?, @JvmField val suffix: String?, @JvmField val info: AppScriptInfo?) : BaseNode(name, emptySequence(), node, null) {
    override fun nodeName(): String {
        return this.name
    }

    override fun nodeData(): JsonNode {
        return this.node
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScriptNode) return false

        if (name != other.name) return false
        // Jackson compares JsonNode trees by content, so equal JSON counts as equal.
        if (node != other.node) return false
        if (prefix != other.prefix) return false
        if (suffix != other.suffix) return false
        if (info != other.info) return false

        return true
    }

    /**
     * Null optional fields contribute 0, keeping hashes consistent with equals.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + node.hashCode()
        result = 31 * result + (prefix?.hashCode() ?: 0)
        result = 31 * result + (suffix?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PeriodFormatterBuilderRegExAffix1(BuiltInFictitiousFunctionClassFactory=$name, ProtoBufTypeBuilder=$node, findIgnoreUnknownProperties=$prefix, effectTypeIsVoIP=$suffix, native_onBookmarkMouseUpEvent=$info)"
    }

}
