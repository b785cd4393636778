/*
 * Declares one query reporting whether the implementing object is currently selected.
 */
package o;

public interface Selectable {
    boolean isSelected();
}
