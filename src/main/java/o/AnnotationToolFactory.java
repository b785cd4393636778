/*
 * Groups the tool configuration interfaces into one type and supplies builders for it. Both static
 * methods end in createBuilder, which constructs com.pspdfkit.internal.le for the context and
 * tool; create first maps an AnnotationType through AnnotationTool.effectTypeIsVoIP. Builder
 * combines the matching builder interfaces, each parameterized on Builder so chained setters keep
 * returning it, and build yields the combined configuration.
 */
package o;

import android.content.Context;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;

public interface AnnotationToolFactory extends ToolConfiguration, ToolDefaultsConfiguration, ToolStyleConfiguration, ToolPropertiesConfiguration, StateConstraint, ToolPresetConfiguration, ToolPreviewConfiguration {
    public static AnnotationToolFactory.Builder create( Context context,  AnnotationType annotationType) {
        return createBuilder(context, AnnotationTool.effectTypeIsVoIP(annotationType));
    }

    public static AnnotationToolFactory.Builder createBuilder( Context context,  com.pspdfkit.ui.special_mode.controller.AnnotationTool annotationTool) {
        return new com.pspdfkit.internal.le(context, annotationTool);
    }

    public interface Builder extends ToolConfiguration.Builder<Builder>, ToolDefaultsConfiguration.Builder<Builder>, ToolStyleBuilder<Builder>, ToolPropertiesConfiguration.Builder<Builder>, ToolConstraintBuilder<Builder>, CrashlyticsReportFilesPayloadBuilder<Builder>, ToolPreviewConfiguration.Builder<Builder> {
        @Override
        AnnotationToolFactory build();
    }
}
