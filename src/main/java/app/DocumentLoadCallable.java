/*
 * When called, passes the context and the PDF source, each with its name, to ik.a, then returns
 * ob.a applied to m7.a of the two. call declares IOException, which reaches the caller.
 */
package app;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class DocumentLoadCallable implements Callable {

    private Context context;

    private PdfSource documentSource;

    public DocumentLoadCallable(Context context, PdfSource pdfSource) {
        this.context = context;
        this.documentSource = pdfSource;
    }

    @Override
    public final Object call() throws IOException {
        Context context = this.context;
        PdfSource documentSource = this.documentSource;
        com.pspdfkit.internal.ik.a(context, "context");
        com.pspdfkit.internal.ik.a(documentSource, "documentSource");
        return com.pspdfkit.internal.ob.a(com.pspdfkit.internal.m7.a(context, documentSource));
    }
}
