/*
 * Adds the comment author's company and position to the top level feed fields; both are null when
 * the JSON omits them.
 */
package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A participant's post: the author's company and position, the message and its image. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentContent extends TopLevelFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("company")
    protected String company;

    @JsonProperty("position")
    protected String position;

    public String getCompany() {
        return company;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Returns the inherited imageUrl, the same value as getImageUrl.
     */
    public String getCommentImageUrl() {
        return imageUrl;
    }
}
