/*
 * Resolves host names with InetAddress.getByName, which throws UnknownHostException for names it
 * cannot resolve.
 */
package app

import java.net.InetAddress
import java.net.UnknownHostException

class SystemHostResolver : HostResolver {
    @Throws(UnknownHostException::class)
    override fun resolve(hostName: String): InetAddress {
        return InetAddress.getByName(hostName)
    }

}
