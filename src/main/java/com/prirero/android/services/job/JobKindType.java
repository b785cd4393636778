/*
 * Maps integer job kind codes to constants.
 */
package com.prirero.android.services.job;

public enum JobKindType {
    NOTIFICATION(1),
    UNKNOWN(-1);

    public int value;

    JobKindType(int value) {
        this.value = value;
    }

    /**
     * Scans all constants; any code without a match, as well as -1 itself, returns UNKNOWN.
     */
    static public JobKindType fromValue(int value) {
        for (JobKindType kind : JobKindType.values()) {
            if (kind.value == value)
                return kind;
        }
        return UNKNOWN;
    }
}
