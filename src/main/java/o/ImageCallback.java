/*
 * Read-only contract that gives two boolean states plus an index and a mode.
 */
package o;

public interface ImageCallback {
    boolean isActive();

    boolean isEnabled();

    int getIndex();

    int getMode();
}
