package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The content of a list block: its title and the text of the button on its right. */
public class ListContent extends BlockContent {

    private static final long serialVersionUID = 1L;

    @JsonProperty("right_button")
    private String rightButtonText;

    public String getRightButtonText() {
        return rightButtonText;
    }
}
