/*
 * Bundles a capture tab group's flag, title, description and tabs with optional style, listener,
 * padding, range and item values into one immutable value, whose data-class equality and hashing
 * cover every constructor property.
 */
package app

import com.prirero.android.universalcapture.ui.UniversalCaptureTab

/**
 * Only the first four parameters are required; the rest default to null, except items, which
 * defaults to an empty list.
 */
data class CaptureTabGroup(val flag: Boolean, val title: String, val description: String, val tabs: List<UniversalCaptureTab>, val color: StyleBoxColor? = null, val callback: VideoDimensionsListener? = null, val companion: PaddingCompanion? = null, val range: IntervalRange? = null, val items: List<CaptureItem> = emptyList()) {

    // The labels in this text do not match the property names.
    override fun toString(): String =
        "glUniform2f(effectTypeIsVoIP=" + flag + ", removeAppearanceStreamGenerator=" + title +
            ", native_onBookmarkMouseUpEvent=" + description + ", setIconSize=" + tabs +
            ", onScreenBlur=" + color + ", toViewConnectivity=" + callback +
            ", findIgnoreUnknownProperties=" + companion + ", BuiltInFictitiousFunctionClassFactory=" + range +
            ", ProtoBufTypeBuilder=" + items + ')'
}
