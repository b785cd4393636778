/* Stand-in for a PSPDFKit class that this tree names in package common (PSPDFKit is not served; see stubs/README.md). The thumbnail bar: one numbered cell per page; a tap changes the page. */
package common;

import android.content.Context;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.PdfConfiguration;

public class ZenroVoView extends LinearLayout {
    public interface OnPageChangedListener {
        void onPageChanged(ZenroVoView zenroVo, int pageIndex);
    }

    public final ZenroVoController zenroVoController = new ZenroVoController(this);
    private OnPageChangedListener listener;

    public ZenroVoView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    public void setDocument(LoadedDocument document, PdfConfiguration configuration) {
        ThumbnailGridView.addPageCells(this, document, pageIndex -> {
            if (listener != null) {
                listener.onPageChanged(this, pageIndex);
            }
        });
    }

    void setSelectedPage(int pageIndex) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == pageIndex);
        }
    }
}
