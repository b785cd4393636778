/*
 * Adapts AppWebView URL callbacks: received text goes straight to onText, and interception of a
 * URI is decided by navigator.handleUri, which is given onUri.
 */
package o

import android.net.Uri

class UrlRequestListener internal constructor(
    private val onText: (String) -> Unit,
    private val navigator: WebViewNavigator,
    private val onUri: (Uri) -> Unit
) : AppWebView.OnUrlRequestedListener {
    override fun onTextReceived(text: String) {
        onText(text)
    }
    override fun shouldInterceptUri(uri: Uri): Boolean = navigator.handleUri(uri, onUri)
}
