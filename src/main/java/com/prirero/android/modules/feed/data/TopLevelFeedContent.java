/*
 * Adds what only top level entries carry to the shared feed fields: a supplementary line with its
 * icon, the feed channel, attachments and whether the video plays by itself; CommentContent and
 * TopicContent extend it.
 */
package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.FeedAttachment;

import java.util.List;

/** A post or comment at the top of the feed: with a channel, attachments and a supplementary line. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopLevelFeedContent extends BaseFeedContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("supplementary_text")
    protected String supplementaryText;

    @JsonProperty("supplementary_icon_url")
    protected String supplementaryIconUrl;

    @JsonProperty("feed_channel")
    protected FeedChannel feedChannel;

    /**
     * False when the JSON omits autoplay_video.
     */
    @JsonProperty("autoplay_video")
    protected boolean autoPlayVideo;

    /**
     * Unlike inlineBlocks, this list has no default and is null when attachments are absent.
     */
    @JsonProperty("attachments")
    protected List<FeedAttachment> attachments;

    public String getSupplementaryText() {
        return supplementaryText;
    }

    public String getSupplementaryIconUrl() {
        return supplementaryIconUrl;
    }

    public FeedChannel getFeedChannel() {
        return feedChannel;
    }

    public boolean isAutoPlayVideo() {
        return autoPlayVideo;
    }

    public List<FeedAttachment> getAttachments() {
        return attachments;
    }
}
