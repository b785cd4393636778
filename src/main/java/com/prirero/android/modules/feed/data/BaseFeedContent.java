/*
 * Holds the fields shared by feed posts, comments, topics and replies, each bound to a key of the
 * entry's JSON; subclasses add their own fields. Replies arrive as InlineBlockInfo blocks whose
 * content, InlineContent, is itself a BaseFeedContent, so replies can hold replies in turn.
 */
package com.prirero.android.modules.feed.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.LinkedText;
import com.prirero.android.models.block.BlockContent;
import com.prirero.android.modules.feed.InlineBlockInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What every feed entry shows: its text, image or video, links and the replies nested in it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseFeedContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    /**
     * Empty rather than null when the JSON has no avatar_url.
     */
    @JsonProperty("avatar_url")
    protected String avatarUrl = "";

    @JsonProperty("time")
    protected String time;

    @JsonProperty("message")
    protected String message;

    @JsonProperty("image_url")
    protected String imageUrl;

    /**
     * Defaults to 1.0, a square image, when the JSON gives no ratio.
     */
    @JsonProperty("image_aspect_ratio")
    protected double imageAspectRatio = 1.0;

    @JsonProperty("video_url")
    protected String videoUrl;

    @JsonProperty("video_id")
    protected String videoId;

    @JsonProperty("links")
    protected List<LinkedText> links;

    @JsonProperty("previous_page")
    protected Map<String, Object> previousPage;

    /**
     * Starts as an empty list, so an entry without inline_blocks gives an empty list rather than
     * null.
     */
    @JsonProperty("inline_blocks")
    protected List<InlineBlockInfo> inlineBlocks = new ArrayList<>();

    @JsonProperty("show_full_text")
    protected boolean showFullText;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getTime() {
        return time;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getImageAspectRatio() {
        return imageAspectRatio;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    /** A video URL makes the entry a video post; its image is then the video's thumbnail. */
    public boolean isVideoContent() {
        // A null URL and an empty URL both give false.
        return videoUrl != null && !videoUrl.isEmpty();
    }

    public List<LinkedText> getLinks() {
        return links;
    }

    public Map<String, Object> getPreviousPage() {
        return previousPage;
    }

    public List<InlineBlockInfo> getInlineBlocks() {
        return inlineBlocks;
    }

    public boolean isShowFullText() {
        return showFullText;
    }

    /**
     * The only setter here, so this flag can change after parsing, unlike the other fields.
     */
    public void setShowFullText(boolean showFullText) {
        this.showFullText = showFullText;
    }
}
