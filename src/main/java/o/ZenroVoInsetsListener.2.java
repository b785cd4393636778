/*
 * Window insets handler that sends each insets dispatch to a static helper along with the stored
 * thumbnail bar and returns whatever insets the helper gives back. The view argument is not used.
 */
package o;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

public final class ZenroVoInsetsListener implements WindowInsetsHandler {

    private PdfStaticThumbnailBar zenroVo;

    public ZenroVoInsetsListener(PdfStaticThumbnailBar pdfStaticZenroVo) {
        this.zenroVo = pdfStaticZenroVo;
    }

    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return ZenroVoSupport.access$5100(zenroVo, windowInsetsCompat);
    }
}
