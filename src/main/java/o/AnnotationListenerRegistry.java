/*
 * Declares callbacks for annotation creation mode, creation-mode settings, editing mode, selection
 * and deselection, and a registry that adds and removes four of these listener kinds. Creation and
 * editing listeners each get enter, change and exit calls carrying the matching controller.
 * Selection listeners get a preparation call with the selection controller before the plain
 * selected notification is defined, plus flags telling whether the annotation was just created or
 * is being reselected.
 */
package o;

public interface AnnotationListenerRegistry {

    /**
     * All three callbacks receive the same creation controller type, so one listener can read the
     * controller on enter, change or exit alike.
     */
    public interface OnAnnotationCreationModeChangeListener {
        void onChangeAnnotationCreationMode(AnnotationCreationController controller);

        void onEnterAnnotationCreationMode(AnnotationCreationController controller);

        void onExitAnnotationCreationMode(AnnotationCreationController controller);
    }

    public interface OnAnnotationDeselectedListener {
        void onAnnotationDeselected(DocumentAnnotation annotation, boolean reselected);
    }

    public interface OnAnnotationSelectedListener {
        void onAnnotationSelected(DocumentAnnotation annotation, boolean created);

        /**
         * Unlike onAnnotationSelected, this call also gets the selection controller and must
         * return a boolean.
         */
        boolean onPrepareAnnotationSelection(AnnotationSelectionController controller, DocumentAnnotation annotation, boolean created);
    }

    /**
     * Each add method here pairs with a remove method below that takes the same listener type, so
     * unregistering needs the instance that was registered.
     */
    void addOnAnnotationCreationModeChangeListener(OnAnnotationCreationModeChangeListener listener);

    void addOnAnnotationCreationModeSettingsChangeListener(OnAnnotationCreationModeSettingsChangeListener listener);

    void addOnAnnotationEditingModeChangeListener(OnAnnotationEditingModeChangeListener listener);

    /**
     * Update listeners use the AnnotationManager listener type rather than one declared in this
     * interface.
     */
    void addOnAnnotationUpdatedListener(AnnotationManager.AnnotationListener listener);

    void removeOnAnnotationCreationModeChangeListener(OnAnnotationCreationModeChangeListener listener);

    void removeOnAnnotationCreationModeSettingsChangeListener(OnAnnotationCreationModeSettingsChangeListener listener);

    void removeOnAnnotationEditingModeChangeListener(OnAnnotationEditingModeChangeListener listener);

    void removeOnAnnotationUpdatedListener(AnnotationManager.AnnotationListener listener);

    public interface OnAnnotationCreationModeSettingsChangeListener {
        void onAnnotationCreationModeSettingsChange(AnnotationCreationController controller);
    }

    public interface OnAnnotationEditingModeChangeListener {
        void onChangeAnnotationEditingMode(AnnotationEditingController controller);

        void onEnterAnnotationEditingMode(AnnotationEditingController controller);

        void onExitAnnotationEditingMode(AnnotationEditingController controller);
    }
}
