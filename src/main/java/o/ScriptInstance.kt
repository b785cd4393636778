/*
 * Holds a script's name, optional title and app-script info, and creates a random UUID script id
 * unless one is given; the id and info are also passed to ScriptElement.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

internal data class ScriptInstance(
    val name: String,
    val title: String?,
    val appScriptInfo: AppScriptInfo?,
    override val scriptId: String = UUID.randomUUID().toString()
) : ScriptElement(scriptId, appScriptInfo) {
    override fun toString(): String =
        "isLoggingEnabled(findIgnoreUnknownProperties=$name, effectTypeIsVoIP=$title, " +
            "native_onBookmarkMouseUpEvent=$appScriptInfo, BuiltInFictitiousFunctionClassFactory=$scriptId)"
}
