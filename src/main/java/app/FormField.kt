/*
 * Holds one form field's key, enabled flag, label, weight, hint, description and options as an
 * immutable value, and passes its id and two nulls to FormElement. Equality and hashing cover
 * every property, id included, and toString writes each property after a fixed label.
 */
package app

import java.util.UUID

class FormField(
    val key: String?,
    val enabled: Boolean = true,
    val label: String?,
    val weight: Float? = null,
    val hint: String?,
    val description: String?,
    val items: List<FormOption> = listOf(),
    override val id: String = UUID.randomUUID().toString()
) : FormElement(
    id,
    null,
    null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FormField) {
            return false
        }
        if (key != other.key) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        if (label != other.label) {
            return false
        }
        // Compared as boxed values, so NaN equals NaN.
        if ((weight as Any?) != (other.weight as Any?)) {
            return false
        }
        if (hint != other.hint) {
            return false
        }
        if (description != other.description) {
            return false
        }
        if (items != other.items) {
            return false
        }
        // The id takes part in equality and defaults to a new random UUID, so two fields built
        // from the same arguments without an explicit id compare unequal.
        if (id != other.id) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the properties in the same order as equals with multiplier 31, counting null as 0
        // and enabled as 1 or 0; weight uses the boxed Float hash, which agrees with the boxed
        // comparison above.
        var result = key?.hashCode() ?: 0
        result = result * 31 + (if (enabled) 1 else 0)
        result = result * 31 + (label?.hashCode() ?: 0)
        result = result * 31 + (weight?.hashCode() ?: 0)
        result = result * 31 + (hint?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + items.hashCode()
        return result * 31 + id.hashCode()
    }

    override fun toString(): String {
        return StringBuilder("getErrorResolutionPendingIntent(findIgnoreUnknownProperties=")
            .append(key).append(", OverwritingInputMerger=").append(enabled)
            .append(", native_onBookmarkMouseUpEvent=").append(label)
            .append(", effectTypeIsVoIP=").append(weight)
            .append(", removeAppearanceStreamGenerator=").append(hint).append(", onScreenBlur=")
            .append(description).append(", BuiltInFictitiousFunctionClassFactory=").append(items)
            .append(", ProtoBufTypeBuilder=").append(id).append(')').toString()
    }
}
