/*
 * Data holder for one script entry: labels, enabled flag, AppScriptInfo and id.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * id defaults to a new random UUID, so equal fields alone don't make two items equal.
 */
data class AppScriptItem(@JvmField val title: String? = null, @JvmField val subtitle: String? = null, @JvmField val enabled: Boolean = false, @JvmField val scriptInfo: AppScriptInfo?, @JvmField var id: String = UUID.randomUUID().toString()) {
    override fun toString(): String =
        "canHaveUndefinedNullability(findIgnoreUnknownProperties=$title, ProtoBufTypeBuilder=$subtitle, effectTypeIsVoIP=$enabled, native_onBookmarkMouseUpEvent=$scriptInfo, BuiltInFictitiousFunctionClassFactory=$id)"
}
