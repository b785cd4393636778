package com.prirero.android.cardblock.elements.video;

import com.prirero.android.cardblock.elements.CardElementConfig;

/** A video element's config: the address of the video. */
public class VideoElementConfig extends CardElementConfig {

    private String url;

    public String getUrl() {
        return url;
    }
}
