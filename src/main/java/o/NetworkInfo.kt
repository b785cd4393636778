package o

import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * The device's own network address.
 */
object NetworkInfo {
    /**
     * The IPv4 address of the first network interface that is up and not the loopback, or "" when
     * there is none.
     */
    @JvmStatic
    fun localIpAddress(): String = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .filter { it.isUp && !it.isLoopback }
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address }
        ?.hostAddress ?: ""
}
