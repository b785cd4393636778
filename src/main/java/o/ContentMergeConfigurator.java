/*
 * Holds a processor task, a page index, an item descriptor and a blend mode. When handed a native
 * processor configuration, it adds a merge of auto-rotated content for that index and returns the
 * same configuration object.
 */
package o;

import com.pspdfkit.annotations.BlendMode;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.jni.NativeBlendMode;
import com.pspdfkit.internal.jni.NativeItemZPosition;
import com.pspdfkit.internal.jni.NativeProcessorConfiguration;

public final class ContentMergeConfigurator implements PdfProcessorTask.findIgnoreUnknownProperties {
    private PdfProcessorTask task;
    private int index;
    private ItemDescriptor descriptor;
    private BlendMode blendMode;

    @Override
    public final NativeProcessorConfiguration BuiltInFictitiousFunctionClassFactory(NativeProcessorConfiguration configuration) {
        int index = this.index;
        ItemDescriptor desc = this.descriptor;
        BlendMode blendMode = this.blendMode;
        PdfProcessorTask.findIgnoreUnknownProperties(configuration, index);
        // The z-position and blend mode are mapped to native enums by ordinal, so each native enum
        // must list its constants in the same order as its Java counterpart; a differing order
        // would silently pick another value.
        configuration.mergeAutoRotatedContentFromDataDescriptor(index, desc.getId(), desc.name, NativeItemZPosition.values()[desc.zPosition.ordinal()], desc.flags, NativeBlendMode.values()[blendMode.ordinal()]);
        return configuration;
    }

    public ContentMergeConfigurator(PdfProcessorTask task, int index, ItemDescriptor desc, BlendMode blendMode) {
        this.task = task;
        this.index = index;
        this.descriptor = desc;
        this.blendMode = blendMode;
    }
}
