/*
 * Pairs the image element's view, which takes one setter call per setting, with a presenter whose
 * single setup call makes all of those calls. The enable and disable calls decide whether the
 * image, title and subtitle show. The setters take values that are already resolved: colours as
 * packed ARGB ints, styles as TextElementStyleType, and sizes as plain ints.
 */
package com.prirero.android.cardblock.elements.image;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** The image element's view and the presenter that fills it from its config. */
public interface ImageElementContract {

    interface ImageElementView {
        void enableImage();

        void disableImage();

        void setImageSrc(String imageSrc);

        void setImageWidth(int width);

        void setImageHeight(int height);

        void setImageMaxWidth(int imageMaxWidth);

        void setImageCornerRadius(int radius);

        void setOverlayTitle(String overlayTitle);

        void setOverlayTitleFontSize(int fontSize);

        void setOverlayTitleFontStyle(TextElementStyleType fontStyle);

        void setOverlayTitleFontColor(int titleFontColor);

        void setOverlayTitleMaxNumOfLines(int titleMaxNumOfLines);

        void enableOverlayTitle();

        void disableOverlayTitle();

        void enableOverlaySubtitle();

        void disableOverlaySubtitle();

        void setOverlaySubtitle(String overlaySubtitle);

        void setOverlaySubtitleFontSize(int fontSize);

        void setOverlaySubtitleFontStyle(TextElementStyleType subtitleFontStyle);

        void setOverlaySubtitleFontColor(int subtitleFontColor);

        /**
         * Takes one ARGB int whose alpha carries the overlay's opacity, not a separate colour and
         * alpha.
         */
        void setOverlayColorAndOpacity(int overlayColorAndOpacity);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin cardElementMargin);
    }

    interface ImageElementPresenter {
        /**
         * One call fills the whole view from the config.
         */
        void setup(ImageElementConfig cardElementConfig);
    }
}
