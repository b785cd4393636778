/*
 * Ignores its argument and calls AbstractPdfSearchView.findIgnoreUnknownProperties on each accept.
 */
package o;

import com.pspdfkit.ui.search.AbstractPdfSearchView;

public final class SearchErrorHandler implements ThrowingConsumer {
    @Override
    public final void accept(Object th) throws Exception {
        AbstractPdfSearchView.findIgnoreUnknownProperties();
    }
}
