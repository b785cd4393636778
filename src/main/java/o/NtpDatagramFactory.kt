/*
 * Creates UDP sockets and packets over the whole buffer. Packets built with an address target port
 * 123, while the one-argument packet carries no destination.
 */
package o

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

class NtpDatagramFactory : DatagramFactory {
    @Throws(SocketException::class)
    override fun socket() = DatagramSocket()
    override fun packet(buf: ByteArray) = DatagramPacket(buf, buf.size)

    // 123 is the NTP port
    override fun packet(buf: ByteArray, address: InetAddress) =
        DatagramPacket(buf, buf.size, address, 123)
}
