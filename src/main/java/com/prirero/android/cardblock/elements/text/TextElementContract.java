/*
 * Declares the text element's view and its presenter, where setup takes one TextElementConfig. The
 * view shows the text behind an enable and disable pair and receives the alignment as a
 * CardElementPosition, the style as a TextElementStyleType and the colour as an int.
 */
package com.prirero.android.cardblock.elements.text;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;

/** The text element's view and the presenter that fills it from its config. */
public interface TextElementContract {

    interface TextElementView {
        void enableText();

        void disableText();

        void setText(String text);

        void setAlignment(CardElementPosition textAlignment);

        void setSize(int textSize);

        /**
         * Takes a colour int that is already parsed, not the config's string.
         */
        void setColor(int textColor);

        void setStyle(TextElementStyleType textElementStyleType);

        void setMaxNumOfLines(int maxNumOfLines);

        void setBackgroundColor(int backgroundColor);

        void setMargin(CardElementMargin cardElementMargin);
    }

    interface TextElementPresenter {
        void setup(TextElementConfig cardElementConfig);
    }
}
