/*
 * Contract for a bookmark store that adds, lists and checks items, and tells registered listeners
 * of list changes and, optionally, of single additions.
 */
package o;

import java.util.List;

public interface BookmarkRepository {

    public interface BookmarkListener {
        void onBookmarksChanged(List<BookmarkItem> list);

        default void onBookmarkAdded(BookmarkItem bookmark) {
        }
    }

    PendingResult addBookmark(BookmarkItem bookmark);

    void setBookmarks(BookmarkListener bookmarkListener);

    List<BookmarkItem> getBookmarks();

    boolean isEmpty();

    void removeListener(BookmarkListener bookmarkListener);

    boolean containsBookmark(BookmarkItem bookmark);

}
