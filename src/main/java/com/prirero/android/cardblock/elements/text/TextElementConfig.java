/*
 * Holds a text element's settings, all of them nullable: the text, its size, its colour, style and
 * alignment strings, and a line limit.
 */
package com.prirero.android.cardblock.elements.text;

import com.prirero.android.cardblock.elements.CardElementConfig;

/** A text element's config: the text and how it is drawn. */
public class TextElementConfig extends CardElementConfig {

    private String text;
    private Integer size;
    private String color;
    private String style;
    /**
     * The view's setAlignment takes a CardElementPosition, and fromString gives UNKNOWN for null
     * or an unmatched name.
     */
    private String alignment;
    private Integer maxNumOfLines;

    public String getText() {
        return text;
    }

    public Integer getSize() {
        return size;
    }

    public String getColor() {
        return color;
    }

    public String getStyle() {
        return style;
    }

    public String getAlignment() {
        return alignment;
    }

    public Integer getMaxNumOfLines() {
        return maxNumOfLines;
    }
}
