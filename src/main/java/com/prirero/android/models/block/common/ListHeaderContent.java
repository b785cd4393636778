package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

/** The header of a list of blocks: a title and a subtitle. */
public class ListHeaderContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("subtitle")
    private String subtitle;

    public String getSubtitle() {
        return subtitle;
    }
}
