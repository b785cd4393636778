/*
 * Holds a value, a label, four flags, an expanded flag and a StateItem list. Only expanded lacks a
 * default, so every caller must pass it.
 */
package o

import kotlin.collections.emptyList

data class ValueState<T>(
        val value: T? = null,
        var label: String? = null,
        val enabled: Boolean = false,
        val visible: Boolean = false,
        val selected: Boolean = false,
        val focused: Boolean = true,
        val expanded: Boolean,
        val items: List<StateItem> = emptyList()
) {
    /**
     * The printed labels differ from the property names, and fields appear in declaration order.
     */
    override fun toString(): String =
            "setId(native_onBookmarkMouseUpEvent=$value, ProtoBufTypeBuilder=$label, " +
                    "BuiltInFictitiousFunctionClassFactory=$enabled, onScreenBlur=$visible, " +
                    "removeAppearanceStreamGenerator=$selected, findIgnoreUnknownProperties=$focused, " +
                    "OverwritingInputMerger=$expanded, effectTypeIsVoIP=$items)"
}
