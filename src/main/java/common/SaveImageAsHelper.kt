/*
 * Tracks whether a default network is available: start registers a callback that sets isOnline in
 * onAvailable and clears it in onLost, and stop unregisters it. isOnline starts false and changes
 * only through that callback.
 */
package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network

/** Watches the default network while the app is in the foreground: started by ComponentManager, stopped when the app leaves. */
class SaveImageAsHelper(private val context: Context) {
    /**
     * Volatile so a value written from the network callback is seen by readers on other threads.
     */
    @Volatile
    var isOnline: Boolean = false
        private set

    private var callback: ConnectivityManager.NetworkCallback? = null

    fun stop() {
        val registered = callback ?: return
        // Cleared before unregistering so a later start registers again.
        callback = null
        context.getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(registered)
    }

    companion object {
        @JvmStatic
        fun start(helper: SaveImageAsHelper) {
            // A second start before stop is ignored, so one callback at most is registered per
            // helper.
            if (helper.callback != null) return
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    helper.isOnline = true
                }

                override fun onLost(network: Network) {
                    helper.isOnline = false
                }
            }
            helper.callback = callback
            helper.context.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(callback)
        }
    }
}
