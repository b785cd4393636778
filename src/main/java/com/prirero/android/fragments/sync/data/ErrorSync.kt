/*
 * Sync event carrying an error code, message and account flag; its type is always ERROR.
 */
package com.prirero.android.fragments.sync.data

data class ErrorSync(val errorCode: Int, val message: String, val hasAccount: Boolean) : SyncEvent() {
    override val type: SyncEventType
        get() = SyncEventType.ERROR
}
