/*
 * Holds a media-text element's settings in three groups: the image, the title and subtitle, and
 * the side title. Each text has its own colour, size and style strings, and the side title also
 * carries an action decoded as MediaTextElementSideTitleActionImpl. Every field is nullable and
 * the class has only getters. The view's setters take ints and enums, so whatever fills the view
 * must convert these strings and boxed numbers first.
 */
package com.prirero.android.cardblock.elements.mediatext;

import com.prirero.android.cardblock.elements.CardElementConfig;

/**
 * A media-text element's config: an image beside a title and subtitle, with a side title that may
 * run an action; fp_type "person" marks a person's photo.
 */
public class MediaTextElementConfig extends CardElementConfig {

    private String fpType;
    private String imageUrl;
    /**
     * CardElementShape.fromString matches a name such as "circle" ignoring case, and it gives
     * SQUARE for null or any other name.
     */
    private String imageShape;
    private Integer imageWidth;
    private Integer imageHeight;
    private Integer imageCornerRadius;
    private String title;
    private String titleColor;
    private Integer titleSize;
    /**
     * TextElementStyleType.fromString turns a name such as "bold_italic" into a style, and it
     * gives NORMAL for null or no match.
     */
    private String titleStyle;
    private Integer titleMaxNumOfLines;
    private String subtitle;
    private String subtitleColor;
    private Integer subtitleSize;
    private String subtitleStyle;
    private Integer subTitleMaxNumOfLines;
    /**
     * This text appears in the view only after enableSideTitle. Its placement is set separately
     * through setSideTitlePosition.
     */
    private String sideTitle;
    private String sideTitleColor;
    private Integer sideTitleSize;
    private String sideTitleStyle;
    /**
     * This is null when the side title runs nothing. The view has its own enable and disable pair
     * for the action.
     */
    private MediaTextElementSideTitleActionImpl sideTitleAction;

    public String getFpType() {
        return fpType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageShape() {
        return imageShape;
    }

    public Integer getImageWidth() {
        return imageWidth;
    }

    public Integer getImageHeight() {
        return imageHeight;
    }

    public Integer getImageCornerRadius() {
        return imageCornerRadius;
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

    public Integer getTitleMaxNumOfLines() {
        return titleMaxNumOfLines;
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

    public Integer getSubTitleMaxNumOfLines() {
        return subTitleMaxNumOfLines;
    }

    public String getSideTitle() {
        return sideTitle;
    }

    public String getSideTitleColor() {
        return sideTitleColor;
    }

    public Integer getSideTitleSize() {
        return sideTitleSize;
    }

    public String getSideTitleStyle() {
        return sideTitleStyle;
    }

    public MediaTextElementSideTitleActionImpl getSideTitleAction() {
        return sideTitleAction;
    }
}
