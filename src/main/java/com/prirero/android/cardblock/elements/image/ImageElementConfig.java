/*
 * Holds an image element's settings: the image's address and size, a title and subtitle drawn over
 * it with their colour, size, style and line limit, and an overlay colour with its opacity.
 * ImageElementPresenterImpl reads each getter once in setup. Any field may be null, and the
 * presenter picks the fallback.
 */
package com.prirero.android.cardblock.elements.image;

import com.prirero.android.cardblock.elements.CardElementConfig;

/** An image element's config: the image, its size, and the title and subtitle drawn over it. */
public class ImageElementConfig extends CardElementConfig {

    /**
     * The presenter shows the image only when this is neither null nor empty.
     */
    private String url;
    private Integer width;
    private Integer height;
    private Integer maxWidth;
    private Integer cornerRadius;
    private String title;
    /**
     * The colour is a string, which ThemeHelper.parseColor turns into an int, with white as the
     * fallback.
     */
    private String titleColor;
    /**
     * When this is null or not above zero, the title falls back to 16 sp.
     */
    private Integer titleSize;
    private String titleStyle;
    private Integer titleMaxLines;
    private String subtitle;
    private String subtitleColor;
    private Integer subtitleSize;
    private String subtitleStyle;
    /**
     * Black is the fallback. Only its red, green and blue are kept, because the alpha comes from
     * overlayOpacity.
     */
    private String overlayColor;
    /**
     * The value is read as running from 0 to 1. A null value leaves the overlay fully transparent.
     */
    private Float overlayOpacity;

    public String getUrl() {
        return url;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getMaxWidth() {
        return maxWidth;
    }

    public Integer getCornerRadius() {
        return cornerRadius;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public Integer getTitleSize() {
        return titleSize;
    }

    public String getTitleStyle() {
        return titleStyle;
    }

    public Integer getTitleMaxLines() {
        return titleMaxLines;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSubtitleColor() {
        return subtitleColor;
    }

    public Integer getSubtitleSize() {
        return subtitleSize;
    }

    public String getSubtitleStyle() {
        return subtitleStyle;
    }

    public String getOverlayColor() {
        return overlayColor;
    }

    public Float getOverlayOpacity() {
        return overlayOpacity;
    }
}
