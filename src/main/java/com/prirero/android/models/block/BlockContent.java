package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The content of a block (text, image, list rows, ...): the title that every block shows, and
 * the fields of its own type in a subclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockContent implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("title")
    protected String titleText;

    public String getTitleText() {
        return titleText;
    }
}
