package app

import android.content.Context
import android.net.ConnectivityManager
import o.PrireRoApplication

/** Whether the device was last seen online, as ConnectivityReceiver records it; Unknown until it first does. */
enum class NetworkState {
    Online, Offline, Unknown;

    companion object {
        @Volatile
        private var connected: Boolean? = null

        @JvmStatic
        fun current(): NetworkState = when (connected) {
            null -> Unknown
            true -> Online
            false -> Offline
        }

        @JvmStatic
        fun isConnected(): Boolean = connected ?: ConnectivityReceiver.isConnected()

        @JvmStatic
        fun setConnected(value: Boolean) {
            connected = value
        }

        /** The name of the active network (its extra info, e.g. a Wi-Fi name, else its type), empty without one. */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun getNetworkName(): String {
            val manager = PrireRoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = manager.activeNetworkInfo ?: return ""
            return info.extraInfo?.takeIf { it.isNotEmpty() } ?: info.typeName.orEmpty()
        }
    }
}
