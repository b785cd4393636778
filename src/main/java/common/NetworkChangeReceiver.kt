/*
 * Keeps the last IPv4 address it saw and checks each connectivity broadcast against it. With no
 * active network it clears that address and reports the loss; otherwise it reports only an address
 * that differs from the stored one.
 */
package common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import java.net.Inet4Address

/** Tells its listener, on each connectivity broadcast, when the network is gone or the device's address changed. */
class NetworkChangeReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onNetworkLost()

        fun onIpAddressChanged(newAddress: String)
    }

    /**
     * Null at first and after a loss, so the next address found is always reported.
     */
    private var address: String? = null

    override fun onReceive(context: Context, intent: Intent) {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        val network = connectivity?.activeNetwork
        if (network == null) {
            address = null
            listener.onNetworkLost()
            return
        }
        // With no IPv4 link address the broadcast is ignored and the stored address stays.
        val newAddress = connectivity.getLinkProperties(network)?.linkAddresses
            ?.map { it.address }?.firstOrNull { it is Inet4Address }?.hostAddress ?: return
        if (newAddress != address) {
            address = newAddress
            listener.onIpAddressChanged(newAddress)
        }
    }
}
