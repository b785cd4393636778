package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * What a row, button or toolbar item does on an event ("event"): the target (a URL or function template,
 * rendered with the row's values) run on a tap, a success or a failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NavEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum NavEventType {
        @JsonProperty("tap") Tap,
        @JsonProperty("last_page_tap") LastPageTap,
        @JsonProperty("success") Success,
        @JsonProperty("fail") Fail
    }

    @JsonProperty("event")
    private NavEventType type = NavEventType.Tap;

    @JsonProperty("target")
    private String target;

    public NavEventType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
