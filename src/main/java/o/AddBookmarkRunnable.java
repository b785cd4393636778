/*
 * Runs a deferred bookmark-added action: it passes the stored bookmark through a call chain tagged
 * "add_bookmark", and only after that does it notify the stored listener.
 */
package o;

public final class AddBookmarkRunnable implements RunnableAction {
    private BookmarkAddedListener listener;
    private BookmarkItem bookmark;

    @Override
    public void run() {
        BookmarkAddedListener addedListener = listener;
        BookmarkItem addedBookmark = bookmark;
        com.pspdfkit.internal.uf.c().a("add_bookmark").a(addedBookmark).a();
        // The listener must not be null; a null listener throws here, after the chain has already
        // run.
        addedListener.onBookmarkAdded(addedBookmark);
    }

    public AddBookmarkRunnable(BookmarkAddedListener listener, BookmarkItem bookmark) {
        this.listener = listener;
        this.bookmark = bookmark;
    }
}
