/*
 * Keeps the thumbnail bar above the navigation area each time compat window insets are dispatched.
 * The bottom margin becomes the inset from OverwritingInputMerger() plus the above-navigation
 * dimension, floored at minBottomMargin. For example, an inset of 48, a dimension of 16 and a
 * minimum of 24 give max(64, 24) = 64.
 */
package o;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.R;
import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class BottomMarginCompatListener implements WindowInsetsCompatListener {
    private ZenroVoContainer container;
    private FrameLayout.LayoutParams layoutParams;
    private int minBottomMargin;
    private PdfStaticThumbnailBar zenroVo;

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int marginAboveNavigation = (int) container.getResources()
                .getDimension(R.dimen.pspdf__floating_thumbnail_bar_margin_above_navigation);
        // The stored LayoutParams are changed in place. Passing them back through setLayoutParams
        // on the next line is what makes the bar lay itself out again with the new margin.
        layoutParams.bottomMargin = Math.max(windowInsetsCompat.OverwritingInputMerger() + marginAboveNavigation,
                minBottomMargin);
        zenroVo.setLayoutParams(layoutParams);
        // The insets are returned unchanged, so views after this one still receive them.
        return windowInsetsCompat;
    }

    public BottomMarginCompatListener(ZenroVoContainer zenroVoContainer, FrameLayout.LayoutParams layoutParams, int minBottomMargin, PdfStaticThumbnailBar pdfStaticZenroVo) {
        this.container = zenroVoContainer;
        this.layoutParams = layoutParams;
        this.minBottomMargin = minBottomMargin;
        this.zenroVo = pdfStaticZenroVo;
    }
}
