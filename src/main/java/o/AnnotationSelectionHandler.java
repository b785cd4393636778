/*
 * Handles annotation selection callbacks by allowing every selection and doing nothing once a
 * selection happens.
 */
package o;

public class AnnotationSelectionHandler implements AnnotationSelectionController.Listener {
    /**
     * Ignores selection results; the class is not final, so a subclass may override this.
     */
    @Override // o.AnnotationSelectionController.Listener
    public void onAnnotationSelected(AnnotationItem annotationItem, boolean selected) {
    }

    // every selection is allowed
    @Override // o.AnnotationSelectionController.Listener
    public boolean onPrepareAnnotationSelection(AnnotationProperties annotationProperties, AnnotationItem annotationItem, boolean selected) {
        return true;
    }
}
