package o

import com.prirero.android.models.navdoc.WebViewNavDoc

/** Where a web view navigates to. */
public sealed interface WebViewDestination {
    /** No particular destination. */
    public object Unspecified : WebViewDestination

    /**
     * A web view showing [navDoc] at [url], with extra [requestParams].
     */
    public data class EmbeddedWebView(
        public val navDoc: WebViewNavDoc,
        public val url: String,
        public val requestParams: HashMap<String, String>
    ) : WebViewDestination {
        /**
         * Labels the value PrireRoWebView rather than the class name. The fields still appear in
         * declaration order.
         */
        override fun toString(): String =
            "PrireRoWebView(navDoc=$navDoc, url=$url, requestParams=$requestParams)"
    }
}
