/*
 * Runs a PDF processor task as the body of a subscription. Each subscribe call builds the native
 * processor configuration from the task. It gets security options from kg.a using the task's
 * findIgnoreUnknownProperties field and the password key, and wraps them in save options with no
 * flags. It then calls NativeProcessor.asyncGenerateToDataSink with the provider passed through
 * kg.a and a new fi around the output stream. The constructor only stores the three inputs, so
 * every subscribe call starts a separate generation.
 */
package o;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.fi;
import com.pspdfkit.internal.jni.NativeDocumentSaveFlags;
import com.pspdfkit.internal.jni.NativeDocumentSaveOptions;
import com.pspdfkit.internal.jni.NativeDocumentSecurityOptions;
import com.pspdfkit.internal.jni.NativeProcessor;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;
import com.pspdfkit.internal.kg;

import java.io.OutputStream;
import java.util.EnumSet;

public final class ProcessToStreamOnSubscribe implements getCombinedGroupId {
    private PdfProcessorTask task = null;
    private MemoryCacheKey pdfPassword = null;
    private OutputStream outputStream = null;

    @Override // o.getCombinedGroupId
    public final void subscribe(Certificate provider) {
        // The fields are used without null checks; a null task throws at the configuration call.
        PdfProcessorTask pdfProcessorTask = this.task;
        MemoryCacheKey pdfPassword = this.pdfPassword;
        OutputStream outputStream = this.outputStream;
        NativeProcessorConfiguration configuration = pdfProcessorTask.ProtoBufTypeBuilder();
        NativeDocumentSecurityOptions securityOptions = kg.a(pdfProcessorTask.findIgnoreUnknownProperties, pdfPassword);
        // EnumSet.noneOf gives an empty flag set, so no save flags are requested.
        NativeDocumentSaveOptions nativeDocumentSaveOptions = new NativeDocumentSaveOptions(securityOptions, EnumSet.noneOf(NativeDocumentSaveFlags.class));
        NativeProcessor.asyncGenerateToDataSink(configuration, kg.a(provider), nativeDocumentSaveOptions, new fi(outputStream));
    }

    public ProcessToStreamOnSubscribe(PdfProcessorTask pdfProcessorTask, MemoryCacheKey pdfPassword, OutputStream outputStream) {
        this.task = pdfProcessorTask;
        this.pdfPassword = pdfPassword;
        this.outputStream = outputStream;
    }
}
