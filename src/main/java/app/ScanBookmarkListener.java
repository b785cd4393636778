/*
 * Adds to ScanListener a single callback, onBookmarkMouseUp, which returns a String.
 */
package app;

public interface ScanBookmarkListener extends ScanListener {
    String onBookmarkMouseUp();
}
