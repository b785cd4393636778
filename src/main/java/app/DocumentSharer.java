/*
 * Starts sharing a document through a controller and returns at once. It first checks the
 * controller, its context and the document. It then chooses a processing task and a file name, and
 * builds a deferred result that produces a share URI. The controller's callbacks report that URI,
 * or a failure, later on the main thread.
 */
package app;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.document.sharing.DocumentSharingController;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.kk;
import com.pspdfkit.internal.ob;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

public final class DocumentSharer {
    public static DocumentSharingController share(DocumentSharingController controller, Document document, SharingOptions options) {
        ik.a(controller, "controller");
        ik.b(controller.getContext(), "DocumentSharingController must have non-null context.");
        ik.a(document, "document");
        // A task is taken from the options only when options exist and uf.j().m() returns true.
        // Otherwise createTask is null, which selects the branch without a progress listener
        // below.
        PdfProcessorTask createTask = (options == null || !uf.j().m()) ? null : options.createTask(document);
        // If the options are absent or their fileName is empty, the name comes from kk.a, using
        // the context and the document.
        String fileName = (options == null || TextUtils.isEmpty(options.fileName)) ? kk.a(controller.getContext(), document) : options.fileName;
        DeferredResult uriSource;
        if (createTask == null) {
            Context context = controller.getContext();
            ik.a(context, "context");
            ik.a(document, "document");
            SharingContext.prepare(context);
            // Documents that are neither ob.a nor DocumentWrapper are prepared inside a callable,
            // so that work waits until subscription. Those two types instead go through
            // processing, with a task built from the document itself and no progress listener.
            if (!(document instanceof ob.a) && !(document instanceof DocumentWrapper)) {
                uriSource = DeferredResult.fromCallable(() -> DocumentShareHelper.prepareDocumentUri(context, fileName, document));
            } else {
                uriSource = DocumentShareHelper.processDocument(context, document, PdfProcessorTask.fromDocument(document), fileName, null);
            }
        } else {
            // With an explicit task, processing reports its progress to the controller through
            // SharingProgressListener.
            uriSource = DocumentShareHelper.processDocument(controller.getContext(), document, createTask, fileName,
                    new SharingProgressListener(controller));
        }
        // Subscribe on the scheduler from uf.u() and deliver the result on the main thread
        TaskScheduler workScheduler = ((t) uf.u()).b(10);
        NullCheck.requireNonNull(workScheduler, "scheduler is null");
        SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(uriSource, workScheduler);
        TaskScheduler mainScheduler = AndroidSchedulers.mainThread();
        NullCheck.requireNonNull(mainScheduler, "scheduler is null");
        // The subscription handle goes to onSharingStarted before any result can arrive. onSuccess
        // casts the result to a Uri for onSharingFinished, while an error calls onSharingError
        // without passing the throwable.
        controller.onSharingStarted((DisposableHandle) new SingleObserveOn<>(subscribeOn, mainScheduler).subscribeWith(new ResultObserver() {
            @Override
            public final void onSuccess(Object result) {
                Uri uri = (Uri) result;
                controller.onSharingFinished(uri);
            }

            @Override
            public final void onError(Throwable th) {
                controller.onSharingError();
            }
        }));
        // The controller comes back unchanged while sharing is still running.
        return controller;
    }
}
