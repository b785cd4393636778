/*
 * A RunAction that calls c() on the reader view's ProtoBufTypeBuilder field when it runs.
 */
package o;

import com.pspdfkit.ui.PdfReaderView;

public final class PdfReaderRunnable implements RunAction {
    private PdfReaderView readerView;

    @Override
    public final void run() {
        // The field is read when run is called, not when the object is built.
        this.readerView.ProtoBufTypeBuilder.c();
    }

    public PdfReaderRunnable(PdfReaderView pdfReaderView) {
        this.readerView = pdfReaderView;
    }
}
