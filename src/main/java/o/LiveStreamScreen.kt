/*
 * Draws the live stream screen from three flows of LiveStreamViewModel and the two flags of
 * LiveStreamScreenState. Two effects turn view-model output into those flags: a third-party close
 * event shows the overlay, and a PipModeExited event collapses the player and is then removed from
 * the event list. isExpanded decides whether the bar and the page are laid out and how large the
 * player box is. isOverlayVisible picks what the box shows. The page is a WebView whose client
 * routes each navigation to the caller's callbacks.
 */
package o

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.prirero.android.models.navdoc.WebViewNavDoc

/**
 * The live stream screen: a bar to go back, leave for picture in picture or close; the stream in the app's player,
 * which a tap expands to the whole screen; or, for a stream the player can't play, an overlay that opens it outside
 * the app, with the stream's claps where it has them; below it the nav doc's page, whose prirero:// links run in the
 * app and whose other links open outside.
 */
@Composable
fun LiveStreamScreen(
    viewModel: LiveStreamViewModel,
    screenState: LiveStreamScreenState,
    onBackPressed: () -> Unit,
    onFinish: () -> Unit,
    activityEnterPipMode: () -> Unit,
    onRedirect: (Uri) -> Unit,
    onPrireRoUrl: (String) -> Unit,
    onThirdPartyButtonClick: () -> Unit,
    hasNavIcon: Boolean
) {
    val colors = LocalLiveStreamColors.current
    // collectAsState recomposes the screen on every flow change, so the player and the claps
    // appear once load() in the view model has put a stream into uiState.
    val uiState by viewModel.uiState.collectAsState()
    val closeEvent by viewModel.closeWebViewEvent.collectAsState()
    val events by viewModel.uiEvents.collectAsState()
    val stream = uiState.stream

    // Keyed on the close event, so it reruns only when a new one arrives; any other event, or
    // null, sets the overlay flag back to false.
    LaunchedEffect(closeEvent) {
        screenState.isOverlayVisible.value = closeEvent is CloseWebViewEvent.ThirdParty
    }
    // Back from picture in picture, the screen shows its bar and page again.
    LaunchedEffect(events) {
        // Removing the handled event writes a new list to uiEvents, which reruns this effect;
        // PipModeExited is then absent, so the second run changes nothing.
        if (PipModeExited in events) {
            screenState.isExpanded.value = false
            viewModel.uiEvents.value = events - PipModeExited
        }
    }

    Column(Modifier.fillMaxSize().background(Brush.verticalGradient(colors.backgroundGradient))) {
        // While expanded, the bar is left out so the player box can fill the column.
        if (!screenState.isExpanded.value) {
            Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
                if (hasNavIcon) {
                    IconButton(onClick = onBackPressed) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = colors.contentColor)
                    }
                }
                Text(
                    stream?.title.orEmpty(),
                    Modifier.weight(1f).padding(horizontal = 12.dp),
                    color = colors.contentColor,
                    fontWeight = FontWeight.Bold
                )
                // Only invokes the callback; the screen's own flags are not changed here.
                IconButton(onClick = activityEnterPipMode) {
                    Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null, tint = colors.contentColor)
                }
                IconButton(onClick = onFinish) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = colors.contentColor)
                }
            }
        }
        // Expanded, the player fills the column; otherwise it takes the full width at 16:9, so 360
        // dp wide gives 202.5 dp high.
        val playerModifier = if (screenState.isExpanded.value) Modifier.fillMaxSize() else Modifier.fillMaxWidth().aspectRatio(16 / 9f)
        Box(playerModifier.background(Brush.verticalGradient(colors.foregroundGradient)), contentAlignment = Alignment.Center) {
            // The first true branch wins: the overlay shows even when a stream and a player exist,
            // and while either the stream or the player is null a spinner shows.
            when {
                screenState.isOverlayVisible.value -> Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Both texts are looked up by key in the app's translations on each
                    // recomposition.
                    Text(Injection.trHelper().translate("live-stream.embedded.title"), color = colors.contentColor)
                    Button(
                        onClick = onThirdPartyButtonClick,
                        colors = ButtonDefaults.buttonColors(backgroundColor = colors.accentColor, contentColor = colors.contentColor)
                    ) {
                        Icon(Icons.Filled.ExitToApp, contentDescription = null)
                        Text(Injection.trHelper().translate("live-stream.embedded.continue"), Modifier.padding(start = 8.dp))
                    }
                }
                // The factory runs once per view, so the controller is set at creation; a tap
                // toggles isExpanded, which also hides or restores the bar and the page.
                stream != null && viewModel.player != null -> AndroidView(
                    factory = { context -> PlayerControlsView(context).apply { setController(viewModel.player) } },
                    modifier = Modifier.fillMaxSize().clickable { screenState.isExpanded.value = !screenState.isExpanded.value }
                )
                else -> CircularProgressIndicator(color = colors.accentColor)
            }
            // The stream's claps: this viewer's go to the server, and all viewers' show as they come.
            if (stream != null && stream.clapping && !screenState.isOverlayVisible.value) {
                // onRelease stops the clap view when it leaves the composition, for example when
                // the overlay turns on or the stream stops clapping.
                AndroidView(
                    factory = { context -> ClapView(context).apply { setVirtualSession(stream); start() } },
                    modifier = Modifier.align(Alignment.BottomEnd),
                    onRelease = ClapView::stop
                )
            }
        }
        // A nav doc that is null, or that has a null or empty URL, gives no page.
        val pageUrl = viewModel.navDoc?.url
        if (!screenState.isExpanded.value && !pageUrl.isNullOrEmpty()) {
            // Weight 1 gives the page the column's remaining height under the player.
            LiveStreamPage(pageUrl, viewModel.navDoc, onRedirect, onPrireRoUrl, Modifier.weight(1f).fillMaxWidth())
        }
    }
}

/** The nav doc's page under the stream: prirero:// links run in the app; other pages open outside unless it allows them. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
private fun LiveStreamPage(
    url: String,
    navDoc: WebViewNavDoc?,
    onRedirect: (Uri) -> Unit,
    onPrireRoUrl: (String) -> Unit,
    modifier: Modifier
) {
    // The factory runs only when the view is created, so a different url passed on a later
    // recomposition does not reload the page.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    // Returning true keeps the WebView from loading the URL itself; false lets it
                    // load in place.
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        val uri = request.url
                        return when {
                            // A prirero link goes whole, as a string, to onPrireRoUrl and is never
                            // loaded by the WebView.
                            uri.scheme == "prirero" -> true.also { onPrireRoUrl(uri.toString()) }
                            // Checked before the default, so a nav doc that allows redirects keeps
                            // every other link in the WebView; a null nav doc sends them to
                            // onRedirect.
                            navDoc?.webviewRedirectAllowed == true -> false
                            else -> true.also { onRedirect(uri) }
                        }
                    }
                }
                // loadUrl does not pass through shouldOverrideUrlLoading, so this first URL loads
                // whatever its scheme.
                loadUrl(url)
            }
        },
        modifier = modifier
    )
}
