package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

/** What a block list shows when it has nothing to show: a title and an image. */
public class EmptyStateContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("image")
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
