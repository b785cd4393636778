/*
 * Relays a click on a bookmark view to the sheet's static handler, passing the sheet and bookmark
 * ID captured at construction.
 */
package o;

import android.view.View;

public final class BookmarkClickListener implements View.OnClickListener {

    private BookmarksBottomSheet sheet;
    private String bookmarkId;

    public BookmarkClickListener(BookmarksBottomSheet sheet, String bookmarkId){
        this.sheet = sheet;
        this.bookmarkId = bookmarkId;
    }


    @Override
    public final void onClick(View view) {
        BookmarksBottomSheet.onBookmarkSelected(sheet, bookmarkId);
    }
}
