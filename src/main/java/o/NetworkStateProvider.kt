/*
 * Assembles a NetworkState from the system connectivity service and four dependencies taken from
 * NetworkModule, building a new one on each invoke.
 */
package o

import android.net.ConnectivityManager

import kotlinx.coroutines.CoroutineScope

import kotlin.jvm.internal.Lambda

object NetworkStateProvider : Lambda<NetworkState>(0), Function0<NetworkState> {
    override fun invoke(): NetworkState {
        // The cast to a non-null ConnectivityManager throws if the service lookup returns null.
        val manager = AppHolder.getInstance().getSystemService("connectivity") as ConnectivityManager
        val layoutRequested: LayoutRequested = NetworkModule.getLayoutRequested()
        val binding: BlockSocialFeedCommentBinding = NetworkModule.getCommentBinding()
        val coroutineScope: CoroutineScope = NetworkModule.coroutineScope
        val domainSetting: WebDomainSetting = NetworkModule.getWebDomainSetting()
        // Argument order differs from retrieval order: domainSetting is passed before
        // coroutineScope.
        return NetworkState(manager, layoutRequested, binding, domainSetting, coroutineScope)
    }
}
