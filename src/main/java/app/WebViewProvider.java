package app;

import android.content.Context;
import android.webkit.WebSettings;

import java.util.Map;

/**
 * Makes the web views that nav screens embed (the scan screen's page): an InterceptingWebView that
 * loads the url with its headers, without the HTTP cache when the nav doc asks for none.
 */
public final class WebViewProvider {

    private static final WebViewProvider INSTANCE = new WebViewProvider();

    public static WebViewProvider getInstance() {
        return INSTANCE;
    }

    public InterceptingWebView createWebView(Context context, String url, Map<String, String> headers, boolean noCache, int containerId) {
        InterceptingWebView webView = new InterceptingWebView(context);
        // The container's id stands for the page, so that a screen finds its web view by it.
        webView.setTag(containerId);
        if (noCache) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (url != null) {
            webView.loadUrlWithParams(url, headers);
        }
        return webView;
    }
}
