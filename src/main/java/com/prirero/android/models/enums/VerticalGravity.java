package com.prirero.android.models.enums;

import android.widget.RelativeLayout;

/** A theme's "alignment_vertical" of a view in its RelativeLayout: top, center or bottom. */
public enum VerticalGravity {
    TOP("top", RelativeLayout.ALIGN_PARENT_TOP),
    CENTER("center", RelativeLayout.CENTER_VERTICAL),
    BOTTOM("bottom", RelativeLayout.ALIGN_PARENT_BOTTOM);

    private final String value;
    private final int alignmentRule;

    VerticalGravity(String value, int alignmentRule) {
        this.value = value;
        this.alignmentRule = alignmentRule;
    }

    public int getAlignmentRule() {
        return alignmentRule;
    }

    /** Unknown values center the view. */
    public static VerticalGravity fromDbStrig(String value) {
        for (VerticalGravity verticalGravity : values()) {
            if (verticalGravity.value.equalsIgnoreCase(value)) {
                return verticalGravity;
            }
        }
        return CENTER;
    }
}
