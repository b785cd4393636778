package o

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/** What analytics and push registration report about this device: its name and its network. */
object DeviceInfo {
    @JvmStatic
    fun deviceName(): String = "${Build.MANUFACTURER} ${Build.MODEL}"

    /** The kind of the active network: "wifi", "cellular", "ethernet", "other" or "none". */
    @JvmStatic
    fun connectionType(): String {
        val manager = PrireRoApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "other"
        }
    }
}
