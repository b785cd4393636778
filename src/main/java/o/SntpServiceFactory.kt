/*
 * Builds a synced clock on top of a local DeviceClock. It first rejects a local clock that is
 * already a SyncedClock. It then wires an SntpClient, using a new UDP socket factory and host
 * resolver, together with a ResponseCacheManager over the given storage into an SntpServiceImpl.
 * That service gets the hosts, the response count and the timing limits, and the result is wrapped
 * with the local clock in a SyncedClockImpl.
 */
package o

import com.lyft.kronos.internal.ntp.SntpClient
import com.lyft.kronos.internal.ntp.SntpServiceImpl

object SntpServiceFactory {

    @JvmStatic
    fun findInterface(
        context: DeviceClock,
        schemeRegistry: ResponseCacheStorage,
        dnsResolverProvider: ClockSyncListener?,
        ntpHosts: List<String>,
        requiredResponseCount: Long,
        responseTimeoutMills: Long,
        minWaitTimeMills: Long,
        maxWaitTimeMills: Long
    ): SyncedClock {

        // A synced clock passed as the local time source is refused with IllegalArgumentException
        // before any object is built.
        if (context is SyncedClock) {
            throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")
        }

        val sntpClient = SntpClient(
            context,
            UdpSocketFactory(),
            HostResolver()
        )

        // The cache manager reads the same local clock that the SNTP client and the service use.
        val dispatchQueue = ResponseCacheManager(
            schemeRegistry,
            context
        )

        val service = SntpServiceImpl(
            sntpClient,
            context,
            dispatchQueue,
            dnsResolverProvider,
            ntpHosts,
            requiredResponseCount,
            responseTimeoutMills,
            minWaitTimeMills,
            maxWaitTimeMills
        )

        return SyncedClockImpl(service, context)
    }
}
