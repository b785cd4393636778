/*
 * Holds one block's id, its source JSON node and the mutable label, subtitle, url and action list,
 * and hands the id and JSON to BaseBlock together with an empty sequence. blockId and jsonNode
 * return the constructor values unchanged. equals and hashCode both cover the same six fields, so
 * two blocks are equal only when every field matches.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import kotlin.sequences.emptySequence

public class ActionBlock(
        private val id: String,
        private val json: JsonNode,
        @JvmField public var label: String?,
        @JvmField public var subtitle: String?,
        @JvmField public var url: String?,
        @JvmField public var actions: List<com.prirero.android.models.block.Action>?
) : BaseBlock(id, emptySequence(), json) {

    public override fun blockId(): String = id

    public override fun jsonNode(): JsonNode = json

    /**
     * Compares the six fields in turn and returns false at the first mismatch.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionBlock) return false
        if (id != other.id) return false
        if (json != other.json) return false
        if (label != other.label) return false
        if (subtitle != other.subtitle) return false
        if (url != other.url) return false
        if (actions != other.actions) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31. A null label, subtitle, url or
     * actions adds 0, so it lines up with equals treating two nulls as a match.
     */
    public override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + json.hashCode()
        result = result * 31 + (label?.hashCode() ?: 0)
        result = result * 31 + (subtitle?.hashCode() ?: 0)
        result = result * 31 + (url?.hashCode() ?: 0)
        result = result * 31 + (actions?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String =
        "ReflectJavaAnnotationOwnerKt(BuiltInFictitiousFunctionClassFactory=" + id +
            ", ProtoBufTypeBuilder=" + json +
            ", native_onBookmarkMouseUpEvent=" + label +
            ", findIgnoreUnknownProperties=" + subtitle +
            ", onScreenBlur=" + url +
            ", effectTypeIsVoIP=" + actions +
            ')'

}
