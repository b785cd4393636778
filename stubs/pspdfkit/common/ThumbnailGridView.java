/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The page grid: one numbered cell per page of the document; a tap picks that page. */
package common;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.pspdfkit.configuration.PdfConfiguration;

import java.util.function.IntConsumer;

public class ThumbnailGridView extends GridLayout implements DocumentEventListener {
    public interface OnPageClickListener {
        void onPageClick(ThumbnailGridView thumbnailGrid, int pageIndex);
    }

    private OnPageClickListener listener;

    public ThumbnailGridView(Context context) {
        super(context);
        setColumnCount(3);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    public void setDocument(LoadedDocument document, PdfConfiguration configuration) {
        addPageCells(this, document, pageIndex -> {
            if (listener != null) {
                listener.onPageClick(this, pageIndex);
            }
        });
    }

    /** Replaces the views of group by one numbered cell per page of document; a tap hands its page to onTap. */
    static void addPageCells(ViewGroup group, LoadedDocument document, IntConsumer onTap) {
        group.removeAllViews();
        for (int i = 0; i < document.getPageCount(); i++) {
            final int pageIndex = i;
            TextView cell = new TextView(group.getContext());
            cell.setText(String.valueOf(i + 1));
            cell.setOnClickListener(v -> onTap.accept(pageIndex));
            group.addView(cell);
        }
    }

    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }
}
