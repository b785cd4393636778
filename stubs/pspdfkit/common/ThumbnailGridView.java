/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The page grid: one numbered cell per page of the document; a tap picks that page. */
package common;

import android.content.Context;
import android.widget.GridLayout;
import android.widget.TextView;

import com.pspdfkit.configuration.PdfConfiguration;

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
        removeAllViews();
        for (int i = 0; i < document.getPageCount(); i++) {
            final int pageIndex = i;
            TextView cell = new TextView(getContext());
            cell.setText(String.valueOf(i + 1));
            cell.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPageClick(this, pageIndex);
                }
            });
            addView(cell);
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
