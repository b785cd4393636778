/*
 * Holds a failed script result with an optional title, subtitle and AppScriptInfo, and passes an
 * empty sequence to ScriptResult.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import kotlin.sequences.emptySequence

data class ScriptInfoFailure(
    override val name: String,
    override val jsonNode: JsonNode,
    val title: String?,
    val subtitle: String?,
    val info: AppScriptInfo?
) : ScriptResult(
    name,
    emptySequence(),
    jsonNode
) {
    /**
     * The printed labels differ from the property names, so log lines show those labels rather
     * than name or title.
     */
    override fun toString(): String =
        "writeNumber(BuiltInFictitiousFunctionClassFactory=$name, native_onBookmarkMouseUpEvent=$jsonNode, " +
            "findIgnoreUnknownProperties=$title, ProtoBufTypeBuilder=$subtitle, effectTypeIsVoIP=$info)"
}
