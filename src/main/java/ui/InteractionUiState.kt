/*
 * Immutable interaction state whose hand-written equality treats two states as equal exactly when
 * length, count and participants all match.
 */
package ui

import com.prirero.android.ui.livestream.model.Participant

class InteractionUiState (
    val length: Int?,
    val count: Int?,
    val participants: List<Participant>
) {

    override fun toString(): String {
        return "InteractionUiState(length=$length, count=$count, participants=$participants)"
    }


    /**
     * Mixes the fields with multiplier 31 and maps null to 0. For example, length=null and count=2
     * gives 2, then 62 plus the participants hash.
     */
    override fun hashCode(): Int {
        var i = length?.hashCode()?:0
        i = 31*i + (count?.hashCode()?:0)
        i = 31*i + participants.hashCode()
        return i
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InteractionUiState) return false

        if (length != other.length) return false
        if (count != other.count) return false
        if (participants != other.participants) return false

        return true
    }
}
