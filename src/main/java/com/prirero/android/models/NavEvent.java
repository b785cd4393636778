package com.prirero.android.models;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One entry of a nav doc's or a function's "on" list: the function URI (target) to run when the event happens.
 */
public class NavEvent implements Serializable {

    public enum NavEventType {
        @JsonProperty("tap") Tap,
        @JsonProperty("last_page_tap") LastPageTap,
        @JsonProperty("success") Success,
        @JsonProperty("fail") Fail
    }

    @JsonProperty("event")
    NavEventType type;

    @JsonProperty("target")
    String target;

    public NavEventType getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }
}
