/*
 * Maps a theme's text alignment string to an Android Gravity flag set. Left and right also center
 * vertically, while UNDEFINED carries NO_GRAVITY.
 */
package com.prirero.android.models.enums;

import android.view.Gravity;

/** A theme's horizontal text "alignment": left, center or right. */
public enum TextGravity {
    LEFT("left", Gravity.START | Gravity.CENTER_VERTICAL),
    CENTER("center", Gravity.CENTER),
    RIGHT("right", Gravity.END | Gravity.CENTER_VERTICAL),
    UNDEFINED("", Gravity.NO_GRAVITY);

    private final String value;
    private final int gravity;

    TextGravity(String value, int gravity) {
        this.value = value;
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Compares the input case-insensitively with each constant's value in declaration order. For
     * example, "Center" returns CENTER, whose getGravity gives Gravity.CENTER. Null or unmatched
     * input returns UNDEFINED.
     */
    public static TextGravity fromDbStrig(String value) {
        for (TextGravity textGravity : values()) {
            if (textGravity.value.equalsIgnoreCase(value)) {
                return textGravity;
            }
        }
        return UNDEFINED;
    }
}
