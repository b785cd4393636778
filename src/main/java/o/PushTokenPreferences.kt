/*
 * Persists push events awaiting retry and failed token deletions in separate encrypted preference
 * stores that callers may replace.
 */
package o

import android.content.SharedPreferences
import androidx.core.content.edit

import com.prirero.android.domain.data.model.PrireRoEvent

internal class PushTokenPreferences(
    val pushTokenPreferences: SharedPreferences = Injection.openEncryptedPreferences("push_token_preferences"),
    val retryPreferences: SharedPreferences = Injection.openEncryptedPreferences("push_token_retry_preferences"),
    val deleteFailedPreferences: SharedPreferences = Injection.openEncryptedPreferences("push_token_delete_failed_preferences"),
    var appVersionPreferences: SharedPreferences = Injection.openEncryptedPreferences("app_version_preferences")
) {
    /**
     * Saves the event id under keyOf(event); a repeated event overwrites its earlier entry.
     */
    fun storeRetry(event: PrireRoEvent) {
        val key = keyOf(event)
        retryPreferences.edit {
            putString(key, event.eid)
        }
    }

    fun putDeleteFailed(key: String, value: String) {
        deleteFailedPreferences.edit {
            putString(key, value)
        }
    }

    /**
     * Yields null instead of throwing if reading fails, so callers handle null as well as empty.
     */
    fun allDeleteFailed() = try { deleteFailedPreferences.all } catch (ex: Exception) { null }

    companion object {
        /**
         * Joins eid, pid and suffix directly: eid "a1" and pid "7" give "a17" followed by the
         * suffix.
         */
        @JvmStatic
        fun keyOf(event: PrireRoEvent) = "${event.eid}${event.pid}${KeySuffixProvider.keySuffix()}"
    }

}
