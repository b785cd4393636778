package common

import android.content.Context
import java.util.UUID
import o.PrireRoApplication

/** The device's id: made once on the first use and kept in the app's preferences. */
object DeviceIdProvider {
    private const val PREFERENCES = "device_id"

    @JvmStatic
    @Synchronized
    fun getDeviceId(): String {
        val preferences = PrireRoApplication.instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(PREFERENCES, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(PREFERENCES, it).apply() }
    }
}
