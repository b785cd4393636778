package common

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import o.Connectivity

/** How the device is connected: fully, to a network without internet, or not at all. */
enum class ConnectionState { Connected, Limited, Disconnected }

/**
 * The device's connection, read from the ConnectivityManager and updated on each change of the
 * default network: as a ConnectionState for the bottom bar, and as online/offline for the screens
 * that only tell the two apart.
 */
class ConnectionStateProvider(private val context: Context) {
    private val state = MutableStateFlow(read())
    private val online = MutableStateFlow(state.value.toConnectivity())

    val connectivity: StateFlow<Connectivity> = online.asStateFlow()

    val connectionState: StateFlow<Connectivity> get() = connectivity

    @get:JvmName("isConnectedNow")
    val isConnected: Boolean get() = isConnected()

    init {
        runCatching {
            context.getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(
                object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) = checkConnection()
                    override fun onLost(network: Network) = checkConnection()
                    override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = checkConnection()
                })
        }
    }

    fun connectionState(): Flow<ConnectionState> = state

    fun isConnected(): Boolean = state.value == ConnectionState.Connected

    /** Reads the connection again, e.g. when a screen offers to retry while offline. */
    fun checkConnection() {
        state.value = read()
        online.value = state.value.toConnectivity()
    }

    @Suppress("DEPRECATION")
    private fun read(): ConnectionState {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return ConnectionState.Disconnected
        val info = manager.activeNetworkInfo
        if (info == null || !info.isConnected) return ConnectionState.Disconnected
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        return if (capabilities != null && !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            ConnectionState.Limited
        } else {
            ConnectionState.Connected
        }
    }

    private fun ConnectionState.toConnectivity() =
        if (this == ConnectionState.Connected) Connectivity.Online else Connectivity.Offline
}
