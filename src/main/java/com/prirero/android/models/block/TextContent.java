/*
 * Content of a text block, read from JSON on top of BlockContent's fields. It holds a subtitle, a
 * body and three image references, all kept as the strings the JSON gives. None of the fields has
 * a default, so each getter returns null when its key is absent.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A text block: title, subtitle and body, with a title image and side images. */
public class TextContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("subtitle")
    private String subtitleText;

    @JsonProperty("body")
    private String bodyText;

    /**
     * The image fields are plain strings and are not parsed or checked here; an empty or malformed
     * value reaches the view as given.
     */
    @JsonProperty("title_image")
    private String titleImageUri;

    @JsonProperty("left_image")
    private String leftImageUri;

    @JsonProperty("right_image")
    private String rightImageUri;

    public String getSubtitleText() {
        return subtitleText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getTitleImageUri() {
        return titleImageUri;
    }

    public String getLeftImageUri() {
        return leftImageUri;
    }

    public String getRightImageUri() {
        return rightImageUri;
    }
}
