package common

import androidx.preference.PreferenceManager
import o.PrireRoApplication

/** The keys of the app's default preferences. */
object PreferenceKeys {
    /** Whether the default preferences hold a value for the key. */
    @JvmStatic
    fun check(key: String): Boolean =
        PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance).contains(key)
}
