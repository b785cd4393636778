/*
 * Reports a sharing outcome to its controller: a successful result becomes onSharingFinished, and
 * any error becomes onSharingError with the throwable dropped.
 */
package app;

import android.net.Uri;

import com.pspdfkit.document.sharing.DocumentSharingController;
import com.pspdfkit.internal.tn;

public final class SharingResultObserver2 extends tn {
    private DocumentSharingController controller;

    public SharingResultObserver2(DocumentSharingController controller) {
        this.controller = controller;
    }

    @Override // com.pspdfkit.internal.tn
    public final void onSuccess(Object result) {
        // The result is cast to Uri; a value of any other type throws ClassCastException here.
        Uri uri = (Uri) result;
        this.controller.onSharingFinished(uri);
    }

    @Override // com.pspdfkit.internal.tn
    public final void onError(Throwable th) {
        this.controller.onSharingError();
    }
}
