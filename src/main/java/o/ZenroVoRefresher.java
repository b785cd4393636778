/*
 * Runnable that takes each page index in the bar's BuiltInFictitiousFunctionClassFactory
 * collection, finds the child image views tagged with that index and passes each one to aIG_. It
 * then empties that collection, removes every Runnable in native_onBookmarkMouseUpEvent from the
 * bar's pending callbacks, and empties that collection too.
 */
package o;

import android.widget.ImageView;

import com.pspdfkit.R;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

import java.util.Iterator;

public final class ZenroVoRefresher implements Runnable {
    private PdfStaticThumbnailBar zenroVo;

    public ZenroVoRefresher(PdfStaticThumbnailBar zenroVo) {
        this.zenroVo = zenroVo;
    }

    @Override public final void run() {
        PdfStaticThumbnailBar thisBar = this.zenroVo;
        // The collection is cleared only after this iteration has finished.
        Iterator pageIndexesToUpdate = thisBar.BuiltInFictitiousFunctionClassFactory.iterator();

        // Iterate through the pages that need a refresh.

        while(true) {
            while(pageIndexesToUpdate.hasNext()) {
                int pageIndex = ((Integer)pageIndexesToUpdate.next()).intValue();

                // Find the UI view for this page.

                int viewCount = thisBar.getChildCount();

                for(int index = 0; index < viewCount; ++index) {
                    // Every child must be an ImageView, or this cast throws ClassCastException.
                    ImageView imageView = (ImageView)thisBar.getChildAt(index);
                    Object tagObj = imageView.getTag(R.id.pspdf__tag_key_page_index);
                    // Children with no page-index tag are skipped. Each child tagged with a
                    // matching index is handled, so several views can match one page.
                    if (tagObj != null && ((Integer)tagObj).intValue() == pageIndex) {
                        thisBar.aIG_(imageView, pageIndex, false, false);
                    }
                }
            }

            // Clear the list of pending pages to refresh.

            thisBar.BuiltInFictitiousFunctionClassFactory.clear();

            // Remove and clear the pending callbacks.

            Iterator pendingCallbacks = thisBar.native_onBookmarkMouseUpEvent.iterator();

            while(pendingCallbacks.hasNext()) {
                Runnable task = (Runnable)pendingCallbacks.next();
                thisBar.removeCallbacks(task);
            }

            // Each task is removed from the bar before the list is emptied, so none of them stays
            // posted to run later.
            thisBar.native_onBookmarkMouseUpEvent.clear();
            return;
        }
    }
}
