package com.prirero.android.cardblock.elements;

/** Where a card element's part sits; a name that matches none is UNKNOWN. */
public enum CardElementPosition {
    LEFT, CENTER, RIGHT, UNKNOWN;

    public static CardElementPosition fromString(String position) {
        for (CardElementPosition value : values()) {
            if (value.name().equalsIgnoreCase(position)) return value;
        }
        return UNKNOWN;
    }
}
