package com.prirero.android.cardblock.elements.mediatext;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.CardElementPosition;
import com.prirero.android.cardblock.elements.CardElementShape;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;

import java.util.Objects;

import common.AppLog;
import o.Injection;

/**
 * Maps a MediaTextElementConfig onto the view, putting in defaults for every missing or
 * non-positive value.
 */
public class MediaTextElementPresenterImpl implements MediaTextElementContract.MediaTextPresenter {

    public static final int CONTAINER_DEFAULT_LEFT_MARGIN_DP = 8;
    public static final int CONTAINER_DEFAULT_TOP_MARGIN_DP = 8;
    public static final int CONTAINER_DEFAULT_RIGHT_MARGIN_DP = 8;
    public static final int CONTAINER_DEFAULT_BOTTOM_MARGIN_DP = 8;

    public static final int IMAGE_DEFAULT_WIDTH_VALUE_DP = 50;
    public static final int IMAGE_DEFAULT_HEIGHT_VALUE_DP = 50;
    public static final String IMAGE_DEFAULT_POSITION = "left";

    public static final String TITLE_COLOR_DEFAULT = "#18191A";
    public static final TextElementStyleType TITLE_DEFAULT_FONT_STYLE = TextElementStyleType.BOLD;
    public static final int TITLE_DEFAULT_FONT_SIZE_SP = 18;
    public static final int TITLE_TEXT_MAX_LINES_DEFAULT = 0;

    public static final String SUBTITLE_COLOR_DEFAULT = "#808080";
    public static final TextElementStyleType SUBTITLE_DEFAULT_FONT_STYLE = TextElementStyleType.NORMAL;
    public static final int SUBTITLE_DEFAULT_FONT_SIZE_SP = 16;
    public static final int SUBTITLE_TEXT_MAX_LINES_DEFAULT = 0;

    public static final String SIDETITLE_COLOR_DEFAULT = "#808080";
    public static final TextElementStyleType SIDETITLE_DEFAULT_FONT_STYLE = TextElementStyleType.NORMAL;
    public static final int SIDETITLE_DEFAULT_FONT_SIZE_SP = 14;

    private MediaTextElementContract.MediaTextView mediaTextView;
    /**
     * Obtained once when the presenter is built and fixed from then on, so contrast-mode lookups
     * always go through this instance.
     */
    private final ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();
    private ThemeHelper themeHelper = ThemeHelper.getInstance();

    public MediaTextElementPresenterImpl(MediaTextElementContract.MediaTextView mediaTextView) {
        this.mediaTextView = mediaTextView;
    }

    /**
     * Each step reads the config and writes one aspect of the view; optional parts that are
     * missing are disabled and a warning is logged rather than failing.
     */
    @Override
    public void setup(MediaTextElementConfig card) {

        // A null config is rejected before any view call, so the view is never touched for it.
        if (card == null) {
            throw new RuntimeException("MediaText config is NULL!");
        }

        setupImage(card);
        setupSideTitle(card);
        setupSideTitleColor(card);
        setupSideTitleSize(card);
        setupSideTitleTextStyle(card);
        setupSideTitleAction(card);
        setupTitle(card);
        setupTitleSize(card);
        setupTitleColor(card);
        setupTitleTextStyle(card);
        setupTitleMaxNumOfLines(card);
        setupSubTitle(card);
        setupSubTitleSize(card);
        setupSubTitleColor(card);
        setupSubTitleTextStyle(card);
        setupSubTitleMaxNumOfLines(card);
        setupMargin(card);
    }

    public void setupImage(MediaTextElementConfig card) {
        setupLeftImage(card);
        setupLeftShapeImage(card);
        setupImageWidth(card);
        setupImageHeight(card);
        setupImageCornerRadius(card);

    }

    public void setupLeftImage(MediaTextElementConfig card) {
        String imageUrl = card.getImageUrl();
        // Person cards keep the image enabled even without a URL
        if ((imageUrl == null || imageUrl.isEmpty()) && !Objects.equals(card.getFpType(), "person")) {
            mediaTextView.disableImage();
            showWarningLog("Block-Card: Media-text image configuration is missing, disable it");
        } else {
            mediaTextView.enableImage();
            // A person card with no URL still reaches this branch, so a null URL is turned into an
            // empty string rather than passed on as null.
            mediaTextView.setImageSrc(imageUrl == null ? "" : imageUrl);
            // The image position is always the default "left"; no config value is read for it.
            mediaTextView.setImagePosition(CardElementPosition.fromString(IMAGE_DEFAULT_POSITION));
        }
    }

    public void setupLeftShapeImage(MediaTextElementConfig card) {
        String imageShape = card.getImageShape();
        // A null or empty shape falls back to SQUARE; any other string is mapped by
        // CardElementShape.fromString.
        if (imageShape == null || imageShape.isEmpty()) {
            mediaTextView.setImageShape(CardElementShape.SQUARE);
        } else {
            CardElementShape shape = CardElementShape.fromString(imageShape);
            mediaTextView.setImageShape(shape);
        }
    }

    /**
     * Null, zero or negative heights fall back to 50 dp; any positive value is passed through
     * unchanged.
     */
    public void setupImageHeight(MediaTextElementConfig card) {
        Integer imageHeight = card.getImageHeight();
        if (imageHeight == null || imageHeight <= 0) {
            mediaTextView.setImageHeight(IMAGE_DEFAULT_HEIGHT_VALUE_DP);
        } else {
            mediaTextView.setImageHeight(imageHeight);
        }
    }

    public void setupImageWidth(MediaTextElementConfig card) {
        Integer imageWidth = card.getImageWidth();
        // For example, a width of 0 or -5 becomes 50 dp, and 120 stays 120.
        if (imageWidth == null || imageWidth <= 0) {
            mediaTextView.setImageWidth(IMAGE_DEFAULT_WIDTH_VALUE_DP);
        } else {
            mediaTextView.setImageWidth(imageWidth);
        }
    }

    public void setupImageCornerRadius(MediaTextElementConfig card) {
        Integer imageCornerRadius = card.getImageCornerRadius();
        // A missing, zero or negative radius makes no call at all, so the view keeps whatever
        // corner radius it already had.
        if (imageCornerRadius != null && imageCornerRadius > 0) {
            mediaTextView.setImageCornerRadius(imageCornerRadius);
        }
    }

    public void setupTitle(MediaTextElementConfig card) {
        String title = card.getTitle();
        if (title == null || title.isEmpty()) {
            mediaTextView.disableTitle();
            showWarningLog("Block-Card: Media-text title configuration is missing, disable it");
        } else {
            mediaTextView.enableTitle();
            mediaTextView.setTitle(title);
        }
    }

    public void setupTitleSize(MediaTextElementConfig card) {
        Integer titleSize = card.getTitleSize();
        // Only a positive size is used; anything else becomes 18 sp.
        if (titleSize == null || titleSize <= 0) {
            mediaTextView.setTitleFontSize(TITLE_DEFAULT_FONT_SIZE_SP);
        } else {
            mediaTextView.setTitleFontSize(titleSize);
        }
    }

    public void setupTitleTextStyle(MediaTextElementConfig card) {
        String titleStyle = card.getTitleStyle();
        // A null or empty style gives BOLD; other strings are mapped by
        // TextElementStyleType.fromString.
        if (titleStyle == null || titleStyle.isEmpty()) {
            mediaTextView.setTitleFontStyle(TITLE_DEFAULT_FONT_STYLE);
        } else {
            mediaTextView.setTitleFontStyle(TextElementStyleType.fromString(titleStyle));
        }
    }

    public void setupTitleMaxNumOfLines(MediaTextElementConfig card) {
        Integer titleMaxNumOfLines = card.getTitleMaxNumOfLines();
        // Null, zero or negative counts all become 0, so the view never receives a negative line
        // limit.
        if (titleMaxNumOfLines == null || titleMaxNumOfLines <= 0) {
            mediaTextView.setTitleMaxNumOfLines(TITLE_TEXT_MAX_LINES_DEFAULT);
        } else {
            mediaTextView.setTitleMaxNumOfLines(titleMaxNumOfLines);
        }
    }

    public void setupSubTitleSize(MediaTextElementConfig card) {
        Integer subtitleSize = card.getSubtitleSize();
        if (subtitleSize == null || subtitleSize <= 0) {
            mediaTextView.setSubTitleFontSize(SUBTITLE_DEFAULT_FONT_SIZE_SP);
        } else {
            mediaTextView.setSubTitleFontSize(subtitleSize);
        }
    }

    public void setupSubTitleTextStyle(MediaTextElementConfig card) {
        String subtitleStyle = card.getSubtitleStyle();
        if (subtitleStyle == null || subtitleStyle.isEmpty()) {
            mediaTextView.setSubTitleFontStyle(SUBTITLE_DEFAULT_FONT_STYLE);
        } else {
            mediaTextView.setSubTitleFontStyle(TextElementStyleType.fromString(subtitleStyle));
        }
    }

    public void setupSubTitleMaxNumOfLines(MediaTextElementConfig card) {
        Integer subTitleMaxNumOfLines = card.getSubTitleMaxNumOfLines();
        // Null, zero or negative counts all become 0, so the view never receives a negative line
        // limit.
        if (subTitleMaxNumOfLines == null || subTitleMaxNumOfLines <= 0) {
            mediaTextView.setSubTitleMaxNumOfLines(TITLE_TEXT_MAX_LINES_DEFAULT);
        } else {
            mediaTextView.setSubTitleMaxNumOfLines(subTitleMaxNumOfLines);
        }
    }

    public void setupTitleColor(MediaTextElementConfig card) {
        String titleColor = card.getTitleColor();
        // When contrast mode is on, the configured title color is ignored entirely and the color
        // comes from the Foreground1 contrast slot, with the default title color as its fallback.
        if (contrastModeHelper.hasNonDefaultAppearance()) {
            mediaTextView.setTitleColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, Color.parseColor(TITLE_COLOR_DEFAULT)));
        } else {
            if (titleColor == null || titleColor.isEmpty()) {
                mediaTextView.setTitleColor(Color.parseColor(TITLE_COLOR_DEFAULT));
            } else {
                // The default title color is handed to the theme helper as the fallback for this
                // configured color string.
                mediaTextView.setTitleColor(themeHelper.parseColor(titleColor, Color.parseColor(TITLE_COLOR_DEFAULT)));
            }
        }

    }

    public void setupSideTitle(MediaTextElementConfig card) {
        String sideTitle = card.getSideTitle();
        if (sideTitle == null || sideTitle.isEmpty()) {
            mediaTextView.disableSideTitle();
            showWarningLog("Block-Card: Media-text side title configuration is missing, disable it");
        } else {
            mediaTextView.enableSideTitle();
            mediaTextView.setSideTitle(sideTitle);
        }
    }

    public void setupSideTitleColor(MediaTextElementConfig card) {
        String sideTitleColor = card.getSideTitleColor();
        if (sideTitleColor == null || sideTitleColor.isEmpty()) {
            mediaTextView.setSideTitleColor(Color.parseColor(SIDETITLE_COLOR_DEFAULT));
        } else {
            mediaTextView.setSideTitleColor(themeHelper.parseColor(sideTitleColor, Color.parseColor(SIDETITLE_COLOR_DEFAULT)));
        }
    }

    public void setupSideTitleSize(MediaTextElementConfig card) {
        Integer sideTitleSize = card.getSideTitleSize();
        if (sideTitleSize == null || sideTitleSize <= 0) {
            mediaTextView.setSideTitleFontSize(SIDETITLE_DEFAULT_FONT_SIZE_SP);
        } else {
            mediaTextView.setSideTitleFontSize(sideTitleSize);
        }
    }

    public void setupSideTitleTextStyle(MediaTextElementConfig card) {
        String sideTitleStyle = card.getSideTitleStyle();
        if (sideTitleStyle == null || sideTitleStyle.isEmpty()) {
            mediaTextView.setSideTitleFontStyle(SIDETITLE_DEFAULT_FONT_STYLE);
        } else {
            mediaTextView.setSideTitleFontStyle(TextElementStyleType.fromString(sideTitleStyle));
        }
    }

    public void setupSideTitleAction(MediaTextElementConfig card) {
        MediaTextElementSideTitleActionImpl sideTitleAction = card.getSideTitleAction();
        // Only a null action disables it; there is no other check on the action object.
        if (sideTitleAction == null) {
            mediaTextView.disableSideTitleAction();
            showWarningLog("Block-Card - SideLabel action not set, disable it");
        } else {
            mediaTextView.enableSideTitleAction();
            mediaTextView.setSideTitleAction(sideTitleAction);
        }
    }

    public void setupSubTitle(MediaTextElementConfig card) {
        String subtitle = card.getSubtitle();
        if (subtitle == null || subtitle.isEmpty()) {
            mediaTextView.disableSubtitle();
            showWarningLog("Block-Card: Media-text subtitle configuration is missing, disable it");
        } else {
            mediaTextView.enableSubtitle();
            mediaTextView.setSubTitle(subtitle);
        }
    }

    public void setupSubTitleColor(MediaTextElementConfig card) {
        String subtitleColor = card.getSubtitleColor();
        // When contrast mode is on, the configured subtitle color is ignored and the color comes
        // from the Foreground2 contrast slot.
        if (contrastModeHelper.hasNonDefaultAppearance()) {
            mediaTextView.setSubTitleColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2, Color.parseColor(SUBTITLE_COLOR_DEFAULT)));
        } else {
            if (subtitleColor == null || subtitleColor.isEmpty()) {
                mediaTextView.setSubTitleColor(Color.parseColor(SUBTITLE_COLOR_DEFAULT));
            } else {
                mediaTextView.setSubTitleColor(themeHelper.parseColor(subtitleColor, Color.parseColor(SUBTITLE_COLOR_DEFAULT)));
            }
        }
    }

    public void setupMargin(MediaTextElementConfig card) {
        CardElementMargin cardElementMargin = card.getCardElementMargin();
        // With no margin object at all, every side gets 8 dp.
        if (cardElementMargin == null) {
            cardElementMargin = new CardElementMargin();
            cardElementMargin.setLeftMargin(CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            cardElementMargin.setTopMargin(CONTAINER_DEFAULT_TOP_MARGIN_DP);
            cardElementMargin.setRightMargin(CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            cardElementMargin.setBottomMargin(CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
        } else {
            // Each side is filled on its own, so a margin that sets only top = 0 ends up as left
            // 8, top 0, right 8, bottom 8 dp.
            if (cardElementMargin.getLeftMargin() == null) {
                cardElementMargin.setLeftMargin(CONTAINER_DEFAULT_LEFT_MARGIN_DP);
            }
            if (cardElementMargin.getTopMargin() == null) {
                cardElementMargin.setTopMargin(CONTAINER_DEFAULT_TOP_MARGIN_DP);
            }
            if (cardElementMargin.getRightMargin() == null) {
                cardElementMargin.setRightMargin(CONTAINER_DEFAULT_RIGHT_MARGIN_DP);
            }
            if (cardElementMargin.getBottomMargin() == null) {
                cardElementMargin.setBottomMargin(CONTAINER_DEFAULT_BOTTOM_MARGIN_DP);
            }
        }
        mediaTextView.setMargin(cardElementMargin);
    }

    public void showWarningLog(String message) {
        AppLog.warn(message, new Object[0]);
    }

    /**
     * Later color parsing uses the helper set here in place of the one from
     * ThemeHelper.getInstance().
     */
    public void setThemeHelper(ThemeHelper themeHelper) {
        this.themeHelper = themeHelper;
    }
}
