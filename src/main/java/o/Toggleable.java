/*
 * Reads and sets a boolean checked state.
 */
package o;

public interface Toggleable {
    boolean isChecked();

    void setChecked(boolean isChecked);
}
