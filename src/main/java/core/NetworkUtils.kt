package core

import java.net.NetworkInterface

/** The Wi-Fi interface's hardware address, as "aa:bb:..", or null where the system hides it. */
object NetworkUtils {
    @JvmStatic
    fun getMacAddress(): String? = NetworkInterface.getNetworkInterfaces()?.toList()
        ?.firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
        ?.hardwareAddress?.joinToString(":") { "%02x".format(it) }
}
