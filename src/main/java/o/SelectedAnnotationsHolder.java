/*
 * Concrete BaseAnnotationsHolder that adds no members of its own.
 */
package o;

public class SelectedAnnotationsHolder extends BaseAnnotationsHolder {
}
