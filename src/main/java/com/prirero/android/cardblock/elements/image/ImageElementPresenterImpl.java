/*
 * Maps one ImageElementConfig onto the view in a fixed order: image, sizes, title, subtitle,
 * overlay, then margin. Every part is first enabled or disabled by a null-or-empty check, and its
 * style setters run either way, so a hidden title still gets a size, style and colour. Boxed
 * numbers are unboxed through orZero or sizeOr, and colours go through ThemeHelper with white or
 * black as the fallback. The only state the presenter keeps is the view it was built with, so
 * setup can run again for another config.
 */
package com.prirero.android.cardblock.elements.image;

import android.graphics.Color;

import com.prirero.android.cardblock.elements.CardElementMargin;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;
import com.prirero.android.helpers.ThemeHelper;

/**
 * Turns an ImageElementConfig into calls on the view: the image shows when it has an address, the
 * title and subtitle when they have text; sizes, colours, styles and margins left out get defaults.
 */
public class ImageElementPresenterImpl implements ImageElementContract.ImageElementPresenter {

    /**
     * These are the fallback font sizes in sp. sizeOr uses them when the config's size is null,
     * zero or negative.
     */
    public static final int TITLE_DEFAULT_SIZE_SP = 16;
    public static final int SUBTITLE_DEFAULT_SIZE_SP = 14;

    private final ImageElementContract.ImageElementView imageElementView;
    private final ThemeHelper themeHelper = ThemeHelper.getInstance();

    public ImageElementPresenterImpl(ImageElementContract.ImageElementView imageElementView) {
        this.imageElementView = imageElementView;
    }

    @Override
    public void setup(ImageElementConfig config) {
        if (config.getUrl() != null && !config.getUrl().isEmpty()) {
            imageElementView.enableImage();
            imageElementView.setImageSrc(config.getUrl());
        } else {
            imageElementView.disableImage();
        }
        // Width, height, max width and corner radius are passed as 0 when they are left out, and
        // the view decides what 0 means.
        imageElementView.setImageWidth(orZero(config.getWidth()));
        imageElementView.setImageHeight(orZero(config.getHeight()));
        imageElementView.setImageMaxWidth(orZero(config.getMaxWidth()));
        imageElementView.setImageCornerRadius(orZero(config.getCornerRadius()));

        if (config.getTitle() != null && !config.getTitle().isEmpty()) {
            imageElementView.enableOverlayTitle();
            imageElementView.setOverlayTitle(config.getTitle());
        } else {
            imageElementView.disableOverlayTitle();
        }
        imageElementView.setOverlayTitleFontSize(sizeOr(config.getTitleSize(), TITLE_DEFAULT_SIZE_SP));
        imageElementView.setOverlayTitleFontStyle(TextElementStyleType.fromString(config.getTitleStyle()));
        imageElementView.setOverlayTitleFontColor(themeHelper.parseColor(config.getTitleColor(), Color.WHITE));
        // A missing line limit is also passed to the view as 0.
        imageElementView.setOverlayTitleMaxNumOfLines(orZero(config.getTitleMaxLines()));

        if (config.getSubtitle() != null && !config.getSubtitle().isEmpty()) {
            imageElementView.enableOverlaySubtitle();
            imageElementView.setOverlaySubtitle(config.getSubtitle());
        } else {
            imageElementView.disableOverlaySubtitle();
        }
        imageElementView.setOverlaySubtitleFontSize(sizeOr(config.getSubtitleSize(), SUBTITLE_DEFAULT_SIZE_SP));
        imageElementView.setOverlaySubtitleFontStyle(TextElementStyleType.fromString(config.getSubtitleStyle()));
        imageElementView.setOverlaySubtitleFontColor(themeHelper.parseColor(config.getSubtitleColor(), Color.WHITE));

        // The overlay's opacity (0 to 1) becomes the alpha of its colour; without one the overlay is clear.
        int overlayColor = themeHelper.parseColor(config.getOverlayColor(), Color.BLACK);
        float opacity = config.getOverlayOpacity() != null ? config.getOverlayOpacity() : 0f;
        // For example, an opacity of 0.5 gives an alpha of Math.round(127.5) = 128 over the parsed
        // colour's red, green and blue, and any alpha in the parsed colour is dropped.
        imageElementView.setOverlayColorAndOpacity(
                Color.argb(Math.round(opacity * 255), Color.red(overlayColor), Color.green(overlayColor), Color.blue(overlayColor)));

        // When the config has a margin, the zeros are written into that same object, so the config
        // itself changes. Otherwise a new margin is filled in and handed on.
        CardElementMargin margin = config.getCardElementMargin() != null ? config.getCardElementMargin() : new CardElementMargin();
        if (margin.getLeftMargin() == null) margin.setLeftMargin(0);
        if (margin.getTopMargin() == null) margin.setTopMargin(0);
        if (margin.getRightMargin() == null) margin.setRightMargin(0);
        if (margin.getBottomMargin() == null) margin.setBottomMargin(0);
        imageElementView.setMargin(margin);
    }

    /**
     * Unboxes a nullable Integer and returns 0 for null.
     */
    private static int orZero(Integer value) {
        return value != null ? value : 0;
    }

    /**
     * For example, sizeOr(null, 16) and sizeOr(0, 16) both give 16, while sizeOr(20, 16) gives 20.
     */
    private static int sizeOr(Integer size, int defaultSize) {
        return size != null && size > 0 ? size : defaultSize;
    }
}
