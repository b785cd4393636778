/*
 * Processor step that removes a given set of pages from a document configuration. It first checks
 * every index against the configuration's page count. It calls removePages only if all indexes
 * pass, so one bad index leaves the configuration untouched.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

import java.util.Iterator;
import java.util.Set;

public final class Java8RepeatableContainerLoaderCache
implements PdfProcessorTask.findIgnoreUnknownProperties {
    private Set pageIndexes;
    private PdfProcessorTask task;

    public Java8RepeatableContainerLoaderCache(PdfProcessorTask pdfProcessorTask, Set set) {
        this.task = pdfProcessorTask;
        this.pageIndexes = set;
    }

    @Override
    public final NativeProcessorConfiguration BuiltInFictitiousFunctionClassFactory(NativeProcessorConfiguration nativeProcessorConfiguration) {
        Set set = this.pageIndexes;
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Integer n = (Integer) iterator.next();
            // With 5 pages, the set {0, 5} fails on 5 because valid indexes run 0 to 4; null and
            // negative entries fail the same way.
            if (n == null || n < 0 || n >= nativeProcessorConfiguration.getPageCount()) {
                throw new IllegalArgumentException("Page index " + String.valueOf(n) + " isn't within existing page ranges!");
            }
        }
        // The validated set is passed through jq.a before removal.
        nativeProcessorConfiguration.removePages(com.pspdfkit.internal.jq.a(set));
        return nativeProcessorConfiguration;
    }
}
