/*
 * Hosts an existing AppWebView in the composition by passing a view factory, an update callback
 * and a derived modifier to MessageFormat.BuiltInFictitiousFunctionClassFactory. The factory
 * prepares the shared webView and wires its page scripts and URL listener. The update callback
 * applies at most one pending navigator event per call. An effect keyed on the lifecycle owner
 * attaches a WebViewLifecycleObserver. The restart lambda re-invokes this function with the same
 * arguments and rewritten changed flags.
 */
package o

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import com.prirero.android.models.navdoc.WebViewNavDoc

fun WebView(
    webView: AppWebView,
    modifier: ec?,
    navigator: WebViewNavigator,
    navSource: WebViewScreen.Page,
    onUri: (Uri) -> Unit,
    onText: (String) -> Unit,
    composer: b3,
    changed: Int,
    defaults: Int
) {
    val restartComposer = composer.findIgnoreUnknownProperties(-168632750)
    // bit 2 of the defaults mask means no modifier was passed
    val actualModifier: ec? = if ((defaults and 2) != 0) ec.native_onBookmarkMouseUpEvent_3 else modifier
    val viewModifier = enterFormEditingMode.effectTypeIsVoIP(actualModifier)
val navDoc: WebViewNavDoc = navSource.navDoc
    // The view is first removed from any earlier parent because an Android View can have only one
    // parent. The page loads only when the view has no URL yet, so a reused view keeps its current
    // page.
    val factory: (Context) -> AppWebView = { _ ->
        (webView.parent as? ViewGroup)?.removeView(webView)
        if (webView.url.isNullOrEmpty()) {
            webView.loadPage(navSource.url, navSource.headers)
        }
        webView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        webView.setActive(true)
        webView.onResume()
        webView.setOnLoadJs(navDoc.onLoadJs)
        webView.setWillAppearJs(navDoc.willAppearJs)
        webView.setDidAppearJs(navDoc.didAppearJs)
        webView.settings.javaScriptEnabled = true
        if (webView.hasPendingSetup()) {
            webView.completeSetup()
        }
        webView.setOnUrlRequestedListener(UrlRequestListener(onText, navigator, onUri))
        webView
    }
    // Only the first pending event is handled per call, and its id goes to
    // navigator.onEventHandled. None matches no branch that reports back, so nothing is reported
    // for it.
    val update: (AppWebView) -> Unit = { view ->
        val event = navigator.pendingEvents.effectTypeIsVoIP().firstOrNull()
        if (event != null) {
            when (event) {
                is WebViewEvent.Reload -> {
                    view.reload()
                    navigator.onEventHandled(event.id)
                }
                is WebViewEvent.EvaluateJs -> {
                    view.evaluateJs(event.script)
                    navigator.onEventHandled(event.id)
                }
                is WebViewEvent.LoadUrl -> {
                    view.loadUrl(event.url)
                    navigator.onEventHandled(event.id)
                }
                WebViewEvent.None -> {}
            }
        }
    }
    MessageFormat.BuiltInFictitiousFunctionClassFactory(factory, viewModifier, update, restartComposer, 0, 0)
    val lifecycleOwner = restartComposer.BuiltInFictitiousFunctionClassFactory(od.BuiltInFictitiousFunctionClassFactory()) as detachFromSession
    // The same observer instance goes to lifecycle.effectTypeIsVoIP when the effect runs and to
    // lifecycle.ProtoBufTypeBuilder from the returned object, so each attach is paired with a call
    // on that exact observer.
    val effect: (getTaskContext) -> getAvailableLocales = { _ ->
        val observer = WebViewLifecycleObserver(webView, navSource)
        lifecycleOwner.lifecycle.effectTypeIsVoIP(observer)
        object : getAvailableLocales {
            override fun native_onBookmarkMouseUpEvent() {
                lifecycleOwner.lifecycle.ProtoBufTypeBuilder(observer)
            }
        }
    }
    dematerialize.findIgnoreUnknownProperties(lifecycleOwner, effect, restartComposer)
    // re-invokes this function on recomposition with the updated changed flags
    restartComposer.setIconSize()?.effectTypeIsVoIP { nextComposer: b3, _: Int ->
        val updated = changed or 1
        // The masks split each 3-bit group: bit 1 survives if bit 1 or bit 2 was set, and bit 2
        // survives only if both were. For example, changed = 0b100 gives updated = 0b101, lowBits
        // = 0 and highBits = 0b100, so the result is 0b011.
        val lowBits = 0x12492492 and updated
        val highBits = 0x24924924 and updated
        WebView(
            webView, actualModifier, navigator, navSource, onUri, onText, nextComposer,
            (updated and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
            defaults
        )
    }
}
