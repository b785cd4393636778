package com.prirero.android.cardblock.elements.text;

/** The font style of a card element's text; a name that matches none is NORMAL. */
public enum TextElementStyleType {
    NORMAL, BOLD, ITALIC, BOLD_ITALIC;

    public static TextElementStyleType fromString(String style) {
        for (TextElementStyleType value : values()) {
            if (value.name().equalsIgnoreCase(style)) return value;
        }
        return NORMAL;
    }
}
