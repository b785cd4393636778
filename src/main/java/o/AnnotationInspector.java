/*
 * Contract for the object an annotation inspector works against. It binds and unbinds an inspector
 * controller, exposes the selected annotation, the annotation manager and the configuration, and
 * switches between audio recording and playback modes.
 */
package o;

import com.pspdfkit.configuration.PdfConfiguration;

public interface AnnotationInspector
extends ModeController {
    /**
     * Pairs with unbindAnnotationInspectorController, which takes no argument.
     */
    public void bindAnnotationInspectorController(InspectorController controller);

    public void deleteCurrentlySelectedAnnotation();

    public void enterAudioPlaybackMode();

    public void enterAudioRecordingMode();

    public AnnotationManager getAnnotationManager();

    public PdfConfiguration getConfiguration();

    public Annotation getCurrentlySelectedAnnotation();

    /**
     * Receives both the previous and the new z-index of the annotation, not only the result.
     */
    public void recordAnnotationZIndexEdit(Annotation annotation, int originalZIndex, int newZIndex);

    public void saveCurrentlySelectedAnnotation();

    public boolean shouldDisplayPicker();

    public boolean shouldDisplayPlayAudioButton();

    public boolean shouldDisplayRecordAudioButton();

    public void showAnnotationEditor(Annotation annotation);

    public void showEditedAnnotationPositionOnThePage(int pageIndex);

    public void startRecording();

    public void stopRecording();

    public void toggleAnnotationInspector();

    public void unbindAnnotationInspectorController();
}
