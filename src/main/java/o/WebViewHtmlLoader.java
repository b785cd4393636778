/*
 * When run, installs the reader view's own WebViewClient on a WebView, then loads the reader
 * view's HTML string into it.
 */
package o;

import android.webkit.WebView;

import com.pspdfkit.ui.PdfReaderView;
import com.pspdfkit.ui.PdfReaderView$5;

public final class WebViewHtmlLoader implements RunAction {
    private PdfReaderView readerView;
    private WebView webView;

    @Override
    public final void run() {
        // The client has to be set before loading starts, or it would miss the callbacks for this
        // page load.
        webView.setWebViewClient(new PdfReaderView$5(readerView));
        // With a null base URL the page loads as about:blank. The HTML is read from the reader
        // view's field at run time.
        webView.loadDataWithBaseURL(null, readerView.native_onBookmarkMouseUpEvent, "text/html", null, null);
    }

    public WebViewHtmlLoader(PdfReaderView pdfReaderView, WebView webView) {
        this.readerView = pdfReaderView;
        this.webView = webView;
    }
}
