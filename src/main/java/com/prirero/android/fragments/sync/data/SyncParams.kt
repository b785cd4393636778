package com.prirero.android.fragments.sync.data

import java.io.Serializable

/**
 * How a sync was opened: from the event list, for an invitation, and whether the stored offline
 * data is loaded. Each setter returns a new copy, so a chain starts from the companion.
 */
data class SyncParams(
    val isOpenedFromTheEventList: Boolean = false,
    val isInvitation: Boolean = false,
    private val loadOfflineData: Boolean = false
) : Serializable {

    fun openedFromEventList(isFromEventList: Boolean) = copy(isOpenedFromTheEventList = isFromEventList)

    fun isAnInvitation(isInvitation: Boolean) = copy(isInvitation = isInvitation)

    fun shouldLoadOfflineData() = loadOfflineData

    companion object {
        fun openedFromEventList(isFromEventList: Boolean) = SyncParams().openedFromEventList(isFromEventList)

        fun isAnInvitation(isInvitation: Boolean) = SyncParams().isAnInvitation(isInvitation)
    }
}
