/*
 * Maps each String input through the reader view's aHz_, passing its effectTypeIsVoIP field as it
 * stands at that call.
 */
package o;

import com.pspdfkit.ui.PdfReaderView;

public final class PdfReaderTextFunction implements ObjectFunction {
    private PdfReaderView readerView;

    @Override
    public final Object apply(Object obj) {
        // A non-String input fails here with ClassCastException.
        return this.readerView.aHz_(this.readerView.effectTypeIsVoIP, (String) obj);
    }

    public PdfReaderTextFunction(PdfReaderView pdfReaderView) {
        this.readerView = pdfReaderView;
    }
}
