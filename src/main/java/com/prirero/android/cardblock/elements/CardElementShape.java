package com.prirero.android.cardblock.elements;

/** The shape of a card element's image; a name that matches none is SQUARE. */
public enum CardElementShape {
    SQUARE, CIRCLE;

    public static CardElementShape fromString(String shape) {
        for (CardElementShape value : values()) {
            if (value.name().equalsIgnoreCase(shape)) return value;
        }
        return SQUARE;
    }
}
