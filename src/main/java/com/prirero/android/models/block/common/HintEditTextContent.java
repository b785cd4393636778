package com.prirero.android.models.block.common;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

/** The content of a text input block: the text it starts with and the hint above it. */
public class HintEditTextContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("text")
    private String text = "";

    @JsonProperty("hint")
    private String hint = "";

    public String getText() {
        return text;
    }

    public String getHint() {
        return hint;
    }
}
