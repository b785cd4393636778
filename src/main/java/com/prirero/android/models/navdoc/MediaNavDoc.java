package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A screen that plays one video or stream: its url (absolute, or "location/resource" on the event's
 * node), the title shown under the player, the id its playback statistics are reported under, and
 * whether it starts by itself.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("url")
    private String mediaUrl;

    @JsonProperty("title")
    private String mediaTitle;

    @JsonProperty("video_id")
    private String videoId;

    @JsonProperty("autoplay")
    private boolean autoPlay;

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }
}
