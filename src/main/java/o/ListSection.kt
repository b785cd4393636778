/*
 * Holds the display data for one list section along with its child items, and passes its id and
 * script info up to NavItemSource. key returns the id, which defaults to a fresh random UUID for
 * each instance. equals and hashCode cover every field, and toString prints each field under a
 * fixed label.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

class ListSection(
        val title: String? = null,
        subtitle: String? = null,
        attachment: Attachment? = null,
        @JvmField val visible: Boolean = true,
        val url: String? = null,
        description: String? = null,
        weight: Float? = null,
        iconName: String? = null,
        footer: String?,
        val items: List<SectionItem> = emptyList(),
        val scriptInfo: AppScriptInfo?,
        val id: String = UUID.randomUUID().toString())
    : NavItemSource(id, scriptInfo) {

    /**
     * These properties copy the constructor parameters that are not declared as val in the header.
     */
    val subtitle: String? = subtitle
    val attachment: Attachment? = attachment
    val description: String? = description
    val weight: Float? = weight
    val iconName: String? = iconName
    val footer: String? = footer

    override fun key() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ListSection) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (attachment != other.attachment) return false
        if (visible != other.visible) return false
        if (url != other.url) return false
        if (description != other.description) return false
        // Compared as objects, like Float.equals
        if ((weight as Any?) != other.weight) return false
        if (iconName != other.iconName) return false
        if (footer != other.footer) return false
        if (items != other.items) return false
        if (scriptInfo != other.scriptInfo) return false
        // Because id defaults to a random UUID, two sections built with the same content but
        // without an explicit id are never equal.
        if (id != other.id) return false

        return true
    }

    /**
     * Folds the same twelve fields as equals, in the same order, with the factor 31; each null
     * field adds 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (attachment?.hashCode() ?: 0)
        result = 31 * result + (if (visible) 1 else 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        // weight is hashed as a boxed Float, which matches the object comparison in equals.
        result = 31 * result + (weight?.hashCode() ?: 0)
        result = 31 * result + (iconName?.hashCode() ?: 0)
        result = 31 * result + (footer?.hashCode() ?: 0)
        result = 31 * result + items.hashCode()
        result = 31 * result + (scriptInfo?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        return result
    }

    /**
     * The labels are fixed text and do not match the property names; each value is inserted with a
     * string template, so a null field prints as null.
     */
    override fun toString(): String {
        return "getMatchedFormatName(" +
                "setIconSize=$title, " +
                "toViewConnectivity=$subtitle, " +
                "native_onBookmarkMouseUpEvent=$attachment, " +
                "OverwritingInputMerger=$visible, " +
                "ProtoBufTypeBuilder=$url, " +
                "onScreenBlur=$description, " +
                "findIgnoreUnknownProperties=$weight, " +
                "setCurrentDocument=$iconName, " +
                "r8lambdalFv7snXUTpSTC-Lf8q86qBflY8U=$footer, " +
                "removeAppearanceStreamGenerator=$items, " +
                "effectTypeIsVoIP=$scriptInfo, " +
                "BuiltInFictitiousFunctionClassFactory=$id" +
                ")"
    }
}
