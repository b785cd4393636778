/*
 * Value object pairing an event-list action type with an optional argument. equals and hashCode
 * both use the two fields, so two actions with the same type and an equal argument compare as
 * equal.
 */
package o

import com.prirero.android.eventlist.data.EventListActionType

class EventListAction constructor(@JvmField val type: EventListActionType, @JvmField val arg: Any?) {
    override fun toString(): String {
        return "EventListAction(type=$type, arg=$arg)"
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null arg contributes 0, so it hashes consistently with the null-safe check in equals.
        result = 31 * result + (arg?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventListAction) return false
        if (this.type != other.type) return false
        if (this.arg != other.arg) return false

        return true
    }
}
