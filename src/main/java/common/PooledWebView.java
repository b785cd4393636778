package common;

import android.webkit.WebView;

/** A web view kept in the WebViewPool. */
public final class PooledWebView {
    public final WebView webView;

    public PooledWebView(WebView webView) {
        this.webView = webView;
    }
}
