/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). Listeners of the annotation modes. */
package common;

public interface AnnotationModes {
    interface CreationModeChangeListener {
        void onEnterAnnotationCreationMode(CreationController controller);

        void onChangeAnnotationCreationMode(CreationController controller);

        void onExitAnnotationCreationMode(CreationController controller);
    }

    interface EditingModeChangeListener {
        void onEnterAnnotationEditingMode(EditingController controller);

        void onChangeAnnotationEditingMode(EditingController controller);

        void onExitAnnotationEditingMode(EditingController controller);
    }
}
