/*
 * Builds an AnnotationRangeTask for the given page ranges, with PRINT mode when printAnnotations
 * is true and DELETE otherwise, or builds one from an existing task.
 */
package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.processor.PdfProcessorTask;

public class RangeAnnotationProcessor extends AnnotationRangeTask {

    public RangeAnnotationProcessor(boolean printAnnotations, java.util.List<Range> pageRanges) {
        super(printAnnotations ? PdfProcessorTask.AnnotationProcessingMode.PRINT : PdfProcessorTask.AnnotationProcessingMode.DELETE, pageRanges);
    }

    public RangeAnnotationProcessor(AnnotationRangeTask range) {
        super(range);
    }

}
