/*
 * Draws a full-width 28dp banner that is green with a translated "online" label when the network
 * monitor reports online, and grey with an "offline" label otherwise. Connectivity and sync state
 * come from two flows on the same monitor and are collected as Compose state. They start from
 * Unknown and Idle, so the first frame shows the offline look. Tapping while online starts a sync,
 * and tapping while offline asks the monitor to refresh. Only the offline banner shows a refresh
 * icon, which spins while syncing.
 */
package app

import o.Injection
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.R
import kotlinx.coroutines.launch

@Composable
fun OfflineHeader() {
    val networkMonitor = Injection.networkMonitor()
    val connectivity = networkMonitor.connectivity().collectAsState(initial = ConnectivityState.Unknown)
    // Any state other than Online, including the initial Unknown, counts as offline.
    val isOnline = derivedStateOf { connectivity.value == ConnectivityState.Online }
    val syncState = networkMonitor.syncState().collectAsState(initial = SyncState.Idle)

    Row(
        modifier = Modifier
            .height(28.dp)
            .background(Color(if (isOnline.value) 0xFF2DD268 else 0xFF4B4C4E))
            .fillMaxWidth()
            .clickable {
                // Online: start a sync; offline: check the connection again.
                if (isOnline.value) {
                    val syncManager = Injection.syncManager()
                    // The sync is launched with true in the sync manager's own coroutine scope,
                    // not one tied to this composable.
                    syncManager.scope.launch { syncManager.sync(true) }
                } else {
                    networkMonitor.refresh()
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = LocalTranslator.current.translate(
                if (isOnline.value) "offline.header.online" else "offline.header.offline"
            ),
            modifier = Modifier.padding(start = 0.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )

        val transition = rememberInfiniteTransition()
        // The target is 360 only while syncing, so the icon makes one linear turn per second,
        // repeated; otherwise both ends are 0 and it stays still.
        val rotation = transition.animateFloat(
            initialValue = 0f,
            targetValue = if (syncState.value is SyncState.Syncing) 360f else 0f,
            animationSpec = infiniteRepeatable(tween(durationMillis = 1000, easing = LinearEasing))
        )

        // While online no icon is drawn even during a sync, so the spin only shows on the offline
        // banner.
        if (!isOnline.value) {
            Icon(
                painter = painterResource(R.drawable.ic_offline_refresh),
                contentDescription = null,
                modifier = Modifier.rotate(rotation.value),
                tint = Color.White
            )
        }
    }
}
