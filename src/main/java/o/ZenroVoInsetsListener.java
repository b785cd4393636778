/*
 * Forwards each WindowInsets dispatch, along with the stored thumbnail bar, to the static
 * ZenroVoContainer.applyWindowInsets.
 */
package o;

import android.view.View;
import android.view.WindowInsets;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ZenroVoInsetsListener implements View.OnApplyWindowInsetsListener {
    private PdfStaticThumbnailBar zenroVo;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Whatever the helper returns is passed back unchanged, so whether the insets are consumed
        // is decided there.
        return ZenroVoContainer.applyWindowInsets(this.zenroVo, windowInsets);
    }

    public ZenroVoInsetsListener(PdfStaticThumbnailBar pdfStaticZenroVo) {
        this.zenroVo = pdfStaticZenroVo;
    }
}
