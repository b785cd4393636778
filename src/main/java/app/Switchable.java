/*
 * Declares an enabled switch; disable(target) calls setEnabled(false) on it.
 */
package app;

public interface Switchable {
    static void disable(Switchable target) {
        target.setEnabled(false);
    }

    void setEnabled(boolean enable);

    boolean isEnabled(int index);
}
