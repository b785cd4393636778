/* Stand-in for PSPDFKit's annotation provider of a document (see stubs/README.md): keeps the annotations of each page in memory. */
package common;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class AnnotationProvider {
    private final List<Annotation> annotations = new ArrayList<>();
    private int nextObjectNumber;
    boolean modified;

    public void addAnnotationToPage(Annotation annotation) {
        annotation.internalState.a(1, (Object) nextObjectNumber++);
        annotations.add(annotation);
        modified = true;
    }

    /**
     * Lists only the annotations added through addAnnotationToPage; ones already in the PDF are
     * never read, unlike the SDK.
     */
    public List<Annotation> getAllAnnotationsOfType(EnumSet<AnnotationType> types) {
        List<Annotation> result = new ArrayList<>();
        for (Annotation annotation : annotations) {
            if (types.contains(annotation.getAnnotationType())) {
                result.add(annotation);
            }
        }
        return result;
    }
}
