/*
 * Abstract PDF element base that hands its q1, flag and string straight to BasePdfElement's
 * constructor.
 */
package o;

import com.pspdfkit.annotations.MediaWindowType;
import com.pspdfkit.internal.q1;

public abstract class PdfAnnotationBase extends BasePdfElement {
    // Forces initialization of MediaWindowType.
    static {
        MediaWindowType type = MediaWindowType.USE_ANNOTATION_RECTANGLE;
    }

    PdfAnnotationBase(q1 q, boolean z, String str) {
        super(q, z, str);
    }
}
