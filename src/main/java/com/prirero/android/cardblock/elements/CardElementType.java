package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The kinds of card element, as the server names them. */
public enum CardElementType {
    @JsonProperty("text") TEXT,
    @JsonProperty("image") IMAGE,
    @JsonProperty("mediatext") MEDIATEXT,
    @JsonProperty("tag") TAG,
    @JsonProperty("video") VIDEO
}
