package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

/** An image block: the image and the text that describes it to accessibility services. */
public class ImageContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("image")
    private String imageUri;

    @JsonProperty("content_description")
    private String contentDescription;

    public String getImageUri() {
        return imageUri;
    }

    public String getContentDescription() {
        return contentDescription;
    }
}
