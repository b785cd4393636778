package o

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** The app's settings that screens read: whether they hide the offline banner (no screen does by default). */
class AppConfig(private val offlineBannerHidden: Boolean = false) {
    fun hidesOfflineBanner() = offlineBannerHidden

    companion object {
        fun current(): AppConfig = currentAppConfig()
    }
}

fun currentAppConfig(): AppConfig = AppConfig()

/** A banner that tells the user the app is offline; it shows only while there is no connection. */
@Composable
fun OfflineBannerContent() {
    val connectivity by Injection.connectionStateProvider().connectivity.collectAsState()
    if (connectivity == Connectivity.Online) return
    Text(
        text = Injection.trHelper().translate("general.offline"),
        color = Color.White,
        textAlign = TextAlign.Center,
        modifier = Modifier.fillMaxWidth().background(Color.DarkGray).padding(8.dp)
    )
}
