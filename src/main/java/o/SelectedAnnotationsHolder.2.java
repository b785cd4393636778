/*
 * Declares SelectedAnnotationsHolder as a subclass that adds nothing to
 * BaseSelectedAnnotationsHolder.
 */
package o;

public class SelectedAnnotationsHolder extends BaseSelectedAnnotationsHolder {
}
