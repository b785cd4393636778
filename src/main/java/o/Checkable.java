/*
 * Narrows CheckableGroup so isChecked reports false unless an implementer overrides it.
 */
package o;

public interface Checkable<V extends CheckableItem> extends CheckableGroup<V> {

    @Override
    default boolean isChecked() {
        return false;
    }
}
