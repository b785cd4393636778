package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** How a slider moves: the time each page shows before the next one, when it slides by itself. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SliderConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("auto_sliding_millis")
    private Long autoSlidingMillis;

    public Long getAutoSlidingMillis() {
        return autoSlidingMillis;
    }
}
