package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A reply inside a post; level 1 replies the post itself, deeper levels reply to a reply. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InlineContent extends BaseFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("level")
    protected int level = 1;

    public int getLevel() {
        return level;
    }
}
