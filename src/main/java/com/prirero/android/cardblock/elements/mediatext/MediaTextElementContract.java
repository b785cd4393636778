/*
 * Declares the media-text element's view as setters in four groups: the container, the image, the
 * title and subtitle, and the side title. Each shown part is switched by its own enable and
 * disable pair. The presenter's setup takes the whole config. The side title's action reaches the
 * view only through MediaTextSideTitleAction, so the view needs just a path and params, not the
 * JSON-backed class.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

/** The media-text element's view, the presenter that fills it from its config, and its side title's action. */
public interface MediaTextElementContract {

    interface MediaTextView {
        void setBackgroundColor(int color);

        void setMargin(CardElementMargin margin);

        void enableImage();

        void disableImage();

        void setImageSrc(String imageSrc);

        /**
         * The placement arrives as a CardElementPosition, whose fromString gives UNKNOWN for any
         * unmatched name.
         */
        void setImagePosition(CardElementPosition imagePosition);

        void setImageShape(CardElementShape imageShape);

        void setImageWidth(int imageWidth);

        void setImageHeight(int imageHeight);

        void setImageCornerRadius(int imageCornerRadius);

        void enableTitle();

        void disableTitle();

        void setTitle(String title);

        void setTitleColor(int titleColor);

        void setTitleFontSize(int fontSize);

        void setTitleFontStyle(TextElementStyleType titleFontStyle);

        void setTitleMaxNumOfLines(int maxNumOfLines);

        void setSideTitle(String sideTitleText);

        void setSideTitleFontStyle(TextElementStyleType sideTitleFontStyle);

        void enableSideTitle();

        void disableSideTitle();

        void setSideTitleColor(int sideTitleColor);

        void setSideTitleFontSize(int sideTitleFontSize);

        void setSideTitlePosition(CardElementPosition sideTitlePosition);

        /**
         * Switching the action on or off is separate both from setting the action and from showing
         * the side title.
         */
        void enableSideTitleAction();

        void disableSideTitleAction();

        void setSideTitleAction(MediaTextSideTitleAction sideTitleAction);

        void enableSubtitle();

        void disableSubtitle();

        void setSubTitle(String subTitle);

        void setSubTitleColor(int subTitleColor);

        void setSubTitleFontSize(int subTitleFontSize);

        void setSubTitleFontStyle(TextElementStyleType subTitleFontStyle);

        void setSubTitleMaxNumOfLines(int maxNumOfLines);
    }

    interface MediaTextPresenter {
        void setup(MediaTextElementConfig card);
    }

    interface MediaTextSideTitleAction {
        String getActionPath();

        /**
         * This is typed as Object here, and MediaTextElementSideTitleActionImpl narrows it to a
         * JsonNode.
         */
        Object getActionParams();
    }
}
