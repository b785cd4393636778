/*
 * A data class holding an optional title and description alongside script info. Its id defaults to
 * a fresh random UUID string, which is also passed to the superclass and returned by elementId.
 */
package shared

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Because id is a constructor property, two instances with the same title, description and info
 * compare unequal unless they share an id.
 */
data class TitledScriptElement(
    val title: String? = null,
    val description: String? = null,
    val info: AppScriptInfo?,
    val id: String = UUID.randomUUID().toString(),
) : ScriptElement(id, info) {
    override fun elementId(): String = id

    /**
     * The four properties appear in declaration order, and null values print as the text null.
     */
    override fun toString(): String =
        "InjectionliveStreamService2(effectTypeIsVoIP=" + title +
            ", native_onBookmarkMouseUpEvent=" + description +
            ", findIgnoreUnknownProperties=" + info +
            ", ProtoBufTypeBuilder=" + id + ')'
}
