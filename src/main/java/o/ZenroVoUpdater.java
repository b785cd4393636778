/*
 * Runnable that flushes a thumbnail bar's pending work. It refreshes each queued item position in
 * the bar's adapter, then cancels each queued callback, emptying both collections.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.ui.thumbnail.PdfScrollableThumbnailBar;

public final class ZenroVoUpdater implements Runnable {
    private PdfScrollableThumbnailBar bar;

    @Override
    public final void run() {
        PdfScrollableThumbnailBar pdfScrollableZenroVo = this.bar;
        for (Integer index : pdfScrollableZenroVo.findIgnoreUnknownProperties) {
            int intValue = index.intValue();
            RecyclerView.Adapter adapter = pdfScrollableZenroVo.ProtoBufTypeBuilder;
            // With no adapter set, the queued positions are still discarded below without being
            // refreshed.
            if (adapter != null) {
                adapter.notifyItemChanged(intValue);
            }
        }
        pdfScrollableZenroVo.findIgnoreUnknownProperties.clear();
        for (Runnable runnable : pdfScrollableZenroVo.native_onBookmarkMouseUpEvent) {
            // removeCallbacks drops each runnable's pending posts from the view's queue before the
            // list is cleared.
            pdfScrollableZenroVo.removeCallbacks(runnable);
        }
        pdfScrollableZenroVo.native_onBookmarkMouseUpEvent.clear();
    }

    public ZenroVoUpdater(PdfScrollableThumbnailBar pdfScrollableZenroVo) {
        this.bar = pdfScrollableZenroVo;
    }
}
