/*
 * Declares a single callback for when a bookmark receives a mouse-up event.
 */
package o;

public interface BookmarkMouseUpListener {
    public void OnBookmarkMouseUpEvent();
}
