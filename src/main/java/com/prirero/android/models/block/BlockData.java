/*
 * Generic holder that Jackson fills: C is the block's content subclass and A whatever actions type
 * its creator names, both decoded from the block's data.
 */
package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;

import java.io.Serializable;

/** The data a block shows: its content, its actions and its theme directives. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockData<C extends BlockContent, A> implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("content")
    protected C content;

    @JsonProperty("actions")
    protected A actions;

    /**
     * Transient, so Java serialization drops the theme and a restored object holds null here until
     * getBlockTheme runs.
     */
    @JsonProperty("theme")
    protected transient JsonNode blockTheme;

    public C getContent() {
        return content;
    }

    public A getActions() {
        return actions;
    }

    /**
     * Never returns null: on first call without a theme it stores an empty object node and reuses
     * it, so callers such as EventTheme.getBlock get an empty layer rather than having to test for
     * null.
     */
    public JsonNode getBlockTheme() {
        if (blockTheme == null) {
            blockTheme = JsonNodeFactory.instance.objectNode();
        }
        return blockTheme;
    }
}
