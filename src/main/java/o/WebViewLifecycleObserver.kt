/*
 * Mirrors host lifecycle events onto one AppWebView. Resume and pause switch its active flag and
 * forward onResume or onPause. Destroy runs the page's optional disappear scripts, clears both
 * listeners and child views, and then destroys the view; every other event is ignored.
 */
package o

import androidx.lifecycle.Lifecycle

internal class WebViewLifecycleObserver(
    private val webView: AppWebView,
    private val navSource: WebViewScreen.Page
) : DeserializationComponents {
    override fun effectTypeIsVoIP(
        source: detachFromSession,
        event: Lifecycle.Event
    ) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                webView.setActive(true)
                webView.onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                webView.setActive(false)
                webView.onPause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // These scripts must run before destroy() below, which is called last. A null
                // script is simply skipped.
                navSource.navDoc.willDisappearJs?.let { webView.evaluateJs(it) }
                navSource.navDoc.didDisappearJs?.let { webView.evaluateJs(it) }
                webView.setProgressListener(null)
                webView.setOnUrlRequestedListener(null)
                webView.removeAllViews()
                webView.destroy()
            }
            else -> {}
        }
    }
}
