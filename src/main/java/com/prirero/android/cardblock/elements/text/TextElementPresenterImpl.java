/*
 * Turns a TextElementConfig into calls on a TextElementView, and fills in a default for each value
 * the config leaves null, empty or non-positive. After a null check, setup runs seven steps in a
 * fixed order. Each step reads one config value and pushes either that value or a fallback to the
 * view. In TextElementViewImpl those setters only store fields, which are read later when widgets
 * are built. Colour strings are parsed through a ThemeHelper, which setThemeHelper can replace.
 */
package com.prirero.android.cardblock.elements.text;

import common.AppLog;
import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.helpers.ThemeHelper;


public class TextElementPresenterImpl implements TextElementContract.TextElementPresenter {

    public static final CardElementPosition TEXT_DEFAULT_ALIGNMENT = CardElementPosition.LEFT;
    /**
     * Size in sp used when the config size is null, zero or negative.
     */
    public static final int TEXT_DEFAULT_SIZE_SP = 14;
    /**
     * Gray fallback colour: used directly when no colour string is given, and passed as the
     * fallback argument to themeHelper.parseColor otherwise.
     */
    public static final String TEXT_DEFAULT_GRAY_COLOR = "#808080";

    /**
     * Per-side margins in dp, applied to every side the config leaves unset.
     */
    public static final int CONTAINER_LEFT_MARGIN_DP = 8;
    public static final int CONTAINER_RIGHT_MARGIN_DP = 8;
    public static final int CONTAINER_TOP_MARGIN_DP = 8;
    public static final int CONTAINER_BOTTOM_MARGIN_DP = 8;

    private TextElementContract.TextElementView textElementView;
    /**
     * Starts as the shared instance; a replacement given through setThemeHelper affects colour
     * only if it is set before setup runs.
     */
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public TextElementPresenterImpl(TextElementContract.TextElementView textElementView) {
        this.textElementView = textElementView;
    }

    @Override
    public void setup(TextElementConfig cardElementConfig) {
        // A null config fails fast with a RuntimeException before any view setter is called.
        if (cardElementConfig == null) {
            throw new RuntimeException("Text element config is NULL!");
        }
        // Each step writes a separate view property, so the steps do not depend on each other;
        // setupMaxLines may push nothing at all.
        setupText(cardElementConfig);
        setupTextSize(cardElementConfig);
        setupTextColor(cardElementConfig);
        setupTextStyle(cardElementConfig);
        setupTextMargin(cardElementConfig);
        setupTextAlignment(cardElementConfig);
        setupMaxLines(cardElementConfig);
    }

    public void setupText(TextElementConfig cardElementConfig) {
        String text = cardElementConfig.getText();
        // Null or empty text disables the element, so the view builds no TextView. The later steps
        // still run, so the view's other fields are populated either way.
        if (text != null && !text.isEmpty()) {
            textElementView.enableText();
            textElementView.setText(text);
        } else {
            textElementView.disableText();
            showWarningLog("Block-Card: Text element configuration is missing, disable it");
        }
    }

    public void setupTextSize(TextElementConfig cardElementConfig) {
        Integer textSize = cardElementConfig.getSize();
        // Example: a size of 0 or -3 becomes 14 sp; a size of 18 passes through unchanged.
        if (textSize != null && textSize > 0) {
            textElementView.setSize(textSize);
        } else {
            textElementView.setSize(TEXT_DEFAULT_SIZE_SP);
        }
    }

    public void setupTextColor(TextElementConfig cardElementConfig) {
        String textColor = cardElementConfig.getColor();
        // A non-empty string goes through the theme helper with gray as its fallback; null or
        // empty skips parsing and uses gray directly.
        if (textColor != null && !textColor.isEmpty()) {
            textElementView.setColor(themeHelper.parseColor(textColor, Color.parseColor(TEXT_DEFAULT_GRAY_COLOR)));
        } else {
            textElementView.setColor(Color.parseColor(TEXT_DEFAULT_GRAY_COLOR));
        }
    }

    public void setupTextStyle(TextElementConfig cardElementConfig) {
        String textStyleType = cardElementConfig.getStyle();
        // A non-empty style name is mapped by TextElementStyleType.fromString; null or empty gives
        // NORMAL.
        if (textStyleType != null && !textStyleType.isEmpty()) {
            textElementView.setStyle(TextElementStyleType.fromString(textStyleType));
        } else {
            textElementView.setStyle(TextElementStyleType.NORMAL);
        }
    }

    public void setupTextMargin(TextElementConfig cardElementConfig) {
        CardElementMargin cardElementMargin = cardElementConfig.getCardElementMargin();
        // A missing margin object is built entirely from the defaults. A partial one is completed
        // side by side: left 16 with the other sides null gives 16, 8, 8, 8. Either way the view
        // receives all four sides filled.
        if (cardElementMargin == null) {
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(CONTAINER_LEFT_MARGIN_DP);
            cardElementMargin.setTopMargin(CONTAINER_TOP_MARGIN_DP);
            cardElementMargin.setRightMargin(CONTAINER_RIGHT_MARGIN_DP);
            cardElementMargin.setBottomMargin(CONTAINER_BOTTOM_MARGIN_DP);
        } else {
            if (cardElementMargin.getLeftMargin() == null) {
                cardElementMargin.setLeftMargin(CONTAINER_LEFT_MARGIN_DP);
            }
            if (cardElementMargin.getTopMargin() == null) {
                cardElementMargin.setTopMargin(CONTAINER_TOP_MARGIN_DP);
            }
            if (cardElementMargin.getRightMargin() == null) {
                cardElementMargin.setRightMargin(CONTAINER_RIGHT_MARGIN_DP);
            }
            if (cardElementMargin.getBottomMargin() == null) {
                cardElementMargin.setBottomMargin(CONTAINER_BOTTOM_MARGIN_DP);
            }
        }
        textElementView.setMargin(cardElementMargin);
    }

    public void setupTextAlignment(TextElementConfig cardElementConfig) {
        String textAlignment = cardElementConfig.getAlignment();
        // A non-empty alignment string is mapped by CardElementPosition.fromString; otherwise LEFT
        // is used.
        if (textAlignment != null && !textAlignment.isEmpty()) {
            textElementView.setAlignment(CardElementPosition.fromString(textAlignment));
        } else {
            textElementView.setAlignment(TEXT_DEFAULT_ALIGNMENT);
        }
    }

    public void setupMaxLines(TextElementConfig cardElementConfig) {
        Integer maxNum = cardElementConfig.getMaxNumOfLines();
        // Only positive values are pushed. For null or a value of 0 or less the view keeps its
        // current value, which in TextElementViewImpl starts at 0, meaning no line limit.
        if (maxNum != null && maxNum > 0) {
            textElementView.setMaxNumOfLines(maxNum);
        }
    }

    public void showWarningLog(String logMessage) {
        // The empty array means the message is logged with no format arguments.
        AppLog.warn(logMessage, new Object[0]);
    }

    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}
