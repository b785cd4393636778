package com.prirero.android.models.navdocsections;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The "live_polling" settings of a document: whether live voting runs on it. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveVotingSettings implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("enabled")
    boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
