/*
 * Reports whether any network offers internet access and passes connectivity changes to a
 * listener. Events begin as soon as the object is built, because construction registers the
 * callback. shutdown unregisters that same callback to stop them. isOnline checks the current
 * networks on demand, while each callback event recomputes the overall state before notifying.
 */
package app

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

internal class DefaultNetworkObserver(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkObserver.Listener
) : NetworkObserver {
    override fun isOnline(): Boolean {
        return connectivityManager.allNetworks.any { network ->
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
        }
    }

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyNetworkChange(network, true)
        }

        override fun onLost(network: Network) {
            notifyNetworkChange(network, false)
        }
    }

    /**
     * Runs after callback is initialised only because that property is declared above; moving this
     * block higher would register a null callback.
     */
    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback
        )
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    private fun notifyNetworkChange(network: Network, available: Boolean) {
        listener.onConnectivityChange(
            connectivityManager.allNetworks.any { currentNetwork ->
                when (currentNetwork) {
                    // The network named by the event takes the event's verdict instead of a
                    // capability lookup, while every other network counts only if it reports
                    // internet capability; losing Wi-Fi while mobile data has internet still
                    // reports true.
                    network -> available
                    else -> {
                        val capabilities = connectivityManager.getNetworkCapabilities(currentNetwork)
                        capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            ?: false
                    }
                }
            }
        )
    }

}
