/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). Told when a document is loaded and when its page changes. */
package common;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.pspdfkit.annotations.Annotation;

public interface DocumentEventListener {
    default void onDocumentLoaded(LoadedDocument document) {
    }

    default void onDocumentLoadFailed(Throwable exception) {
    }

    default void onPageChanged(LoadedDocument document, int pageIndex) {
    }

    default void onDocumentSaved(LoadedDocument document) {
    }

    default void onDocumentSaveFailed(LoadedDocument document, Throwable throwable) {
    }

    default void onDocumentSaveCancelled(LoadedDocument document) {
    }

    /** True when the tap is taken. */
    default boolean onPageClick(LoadedDocument document, int pageIndex, MotionEvent event, PointF point, Annotation annotation) {
        return false;
    }
}
