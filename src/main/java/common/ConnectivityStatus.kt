/*
 * Checks the active network's capabilities once per call and does not follow changes.
 */
package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import o.PrireRoApplication

/** Whether the device is online now, as analytics events record it. */
object ConnectivityStatus {
    @JvmStatic
    fun current(): Boolean {
        val manager = PrireRoApplication.instance
            ?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // No active network, or no capabilities for it, counts as offline.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
