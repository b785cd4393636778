/*
 * Represents a text item with a mutable selected flag, an optional action and an id that defaults
 * to a fresh random UUID, with equality and hashing over all four values.
 */
package app

import java.util.UUID

/**
 * Two items built with the same text and no explicit id get different UUIDs, so they are not
 * equal.
 */
class SelectableTextItem(val text: String, var selected: Boolean = false, val action: com.prirero.android.models.AppScriptInfo?, val id: String = UUID.randomUUID().toString()) : ActionItem(id, action, null) {

    override fun itemId(): String {
        return id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectableTextItem) return false

        if (text != other.text) return false
        if (selected != other.selected) return false
        if (action != other.action) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Since selected is mutable, toggling it changes the hash, so an item stored in a
        // hash-based collection is no longer found under its old hash.
        var result =  text.hashCode()
        val selectedHash = if (selected) 1 else 0
        result = 31 * result + selectedHash
        // A null action contributes 0, through Kotlin's hashCode extension on nullable values.
        result = 31 * result + action.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }

    override fun toString(): String {
        return "LazyListMeasureKtmeasureLazyList5(findIgnoreUnknownProperties=$text, BuiltInFictitiousFunctionClassFactory=$selected, native_onBookmarkMouseUpEvent=$action, effectTypeIsVoIP=$id)"
    }
}
