package common

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ThemeHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import o.Connectivity
import o.Injection

/** Paints the app's drawables for Compose screens. */
class DrawableHelper {
    @Composable
    fun painter(@DrawableRes id: Int): Painter = painterResource(id)
}

/** The room kept free above and below a Compose screen's content. */
class Margins(val top: Dp = 0.dp, val bottom: Dp = 0.dp)

/** The connection as the screens below the network monitor read it. */
class NetworkConfig(val isOnline: Boolean)

/** What the network monitor tells the screens. */
sealed class NetworkEvent {
    /** The connection came back after it was lost. */
    object Reconnected : NetworkEvent()
}

/** Watches the device's connection for the offline screens. */
object NetworkMonitor {
    val eventBus = EventBus()

    val networkConfig: NetworkConfig get() = NetworkConfig(Injection.connectionStateProvider().isConnected())

    class EventBus {
        /** Reconnected each time the connection turns online again after a collector started. */
        val events: Flow<NetworkEvent>
            get() = Injection.connectionStateProvider().connectivity.drop(1)
                .filter { it == Connectivity.Online }
                .map { NetworkEvent.Reconnected }
    }
}

val LocalThemeHelper = staticCompositionLocalOf { ThemeHelper.getInstance() }

val LocalDrawableHelper = staticCompositionLocalOf { DrawableHelper() }

val LocalMargins = staticCompositionLocalOf { Margins() }

val LocalNetworkConfig = staticCompositionLocalOf { NetworkMonitor.networkConfig }
