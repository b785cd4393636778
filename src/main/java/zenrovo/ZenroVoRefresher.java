/*
 * Recomputes thumbnails for a PdfStaticThumbnailBar when called, storing the aIG_ result for one
 * page index and, when a second page index is valid, a second result, then returns a one-item
 * Observable.
 */
package zenrovo;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class ZenroVoRefresher implements Callable {
    private PdfStaticThumbnailBar zenroVo;

    public ZenroVoRefresher(PdfStaticThumbnailBar zenroVo) {
        this.zenroVo = zenroVo;
    }

    @Override
    public final Object call() {
        PdfStaticThumbnailBar bar = this.zenroVo;
        boolean hasSecondPage;
        // A second page counts only if onScreenBlur exists and ProtoBufTypeBuilder is neither -1
        // nor past the end; with 10 pages, index 10 gives false.
        if (bar.onScreenBlur != null && bar.ProtoBufTypeBuilder != -1 && bar.ProtoBufTypeBuilder < bar.findIgnoreUnknownProperties.getPageCount()) {
            hasSecondPage = true;
        } else {
            hasSecondPage = false;
        }

        // The two page indices swap places when the flag is set and a second page is shown.
        int primaryPage;
        if (bar.OverwritingInputMerger && hasSecondPage) {
            primaryPage = bar.ProtoBufTypeBuilder;
        } else {
            primaryPage = bar.effectTypeIsVoIP;
        }

        int secondaryPage;
        if (bar.OverwritingInputMerger && hasSecondPage) {
            secondaryPage = bar.effectTypeIsVoIP;
        } else {
            secondaryPage = bar.ProtoBufTypeBuilder;
        }

        bar.removeAppearanceStreamGenerator = bar.aIG_(bar.setIconSize, primaryPage, false, true);
        // updateHead is left unchanged when there is no valid second page.
        if (hasSecondPage) {
            bar = this.zenroVo;
            bar.updateHead = bar.aIG_(bar.onScreenBlur, secondaryPage, false, true);
        }

        // The emitted Object carries no data.
        return Observable.just(new Object());
    }
}
