/*
 * Annotation of type FILE that is fixed size and not resizable, and that optionally holds a
 * resource created from a name given at construction. getFileResource reads that resource under
 * the instance lock and returns its i() result, or null when none exists.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

public class FileAttachmentAnnotation extends AnnotationBase {

    private com.pspdfkit.internal.c1 fileResource;

    @Override
    public final boolean isFixedSize() {
        return true;
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.FILE;
    }

    public FileAttachmentAnnotation(com.pspdfkit.internal.q1 annotationParams, boolean flag, String resourceName) {
        super(annotationParams, flag);
        // With a null resourceName no resource is created or registered, so getFileResource
        // returns null.
        if (resourceName != null) {
            this.fileResource = new com.pspdfkit.internal.c1(this, resourceName);
            internal.setAnnotationResource(this.fileResource);
        }
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    public final AttachedFile getFileResource() {
        com.pspdfkit.internal.a9 file;
        // Reads the field while holding the instance lock, so the read is ordered with any other
        // code that synchronizes on this annotation.
        synchronized (this) {
            com.pspdfkit.internal.c1 resource = this.fileResource;
            file = resource != null ? resource.i() : null;
        }
        return file;
    }

    @Override
    public final void onBoundsUpdated(RectF bounds, RectF otherBounds) {
    }
}
