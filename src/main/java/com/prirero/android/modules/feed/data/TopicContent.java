package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A topic post of the organisers: a title with a description under it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicContent extends TopLevelFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("description")
    protected String description;

    public String getDescription() {
        return description;
    }
}
