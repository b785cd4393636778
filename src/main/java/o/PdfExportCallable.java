/*
 * When called, builds a deferred export of a PDF processing task into a newly created output file.
 * The file name is the given name plus ".pdf", or, when that name is empty, a name derived from
 * the source document. Processing progress is passed to the listener, and once processing
 * completes the result is a URI for the exported file.
 */
package o;

import android.content.Context;
import android.text.TextUtils;

import com.pspdfkit.document.processor.PdfProcessorTask;

import java.io.File;
import java.util.concurrent.Callable;

public final class PdfExportCallable implements Callable {
    private Context context;
    private String fileName;
    private SourceDocument time;
    private PdfProcessorTask task;
    private ExportFiles.ProgressListener observer;

    @Override
    public final Object call() {
        // Fields are read into locals so the completion lambda captures the context and file
        // directly.
        Context ctx = context;
        String name = fileName;
        SourceDocument doc = time;
        PdfProcessorTask task = this.task;
        ExportFiles.ProgressListener listener = observer;
        // Example: the name "report" gives "report.pdf"; a null or empty name falls back to the
        // document-derived name.
        File exportedPdfFile = ExportFiles.createOutputFile(ctx, TextUtils.isEmpty(name) ? com.pspdfkit.internal.kk.a(ctx, doc) + ".pdf" : name + ".pdf");
        // Progress values the listener can't keep up with are dropped, and ignoreElements keeps
        // only completion or error for the deferred result.
        RxCompletable processing = PdfProcessing.process(task, exportedPdfFile).onBackpressureDrop().doOnNext(new ProgressConsumer(listener)).ignoreElements();
        // Value emitted once processing has completed
        Callable completionValue = () -> FileUriHelper.toUri(ctx, exportedPdfFile);
        NullCheck.requireNonNull(completionValue, "completionValueSupplier is null");
        return new CompletableToValue<>(processing, completionValue, null);
    }

    public PdfExportCallable(Context context, String fileName, SourceDocument doc, PdfProcessorTask pdfProcessorTask, ExportFiles.ProgressListener observer) {
        this.context = context;
        this.fileName = fileName;
        this.time = doc;
        this.task = pdfProcessorTask;
        this.observer = observer;
    }
}
