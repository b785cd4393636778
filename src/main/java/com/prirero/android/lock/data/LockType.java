/*
 * Maps stored lock-type strings to constants: fromValue matches case-sensitively and returns
 * UNKNOWN for any unmatched or null input.
 */
package com.prirero.android.lock.data;

public enum LockType {
    PASSWORD("password"),
    PIN("pin"),
    UNKNOWN("unknown");

    private String value;

    LockType(String value) {
        this.value = value;
    }

    public static LockType fromValue(String value) {
        for(LockType lockType: LockType.values()) {
            if (lockType.value.equals(value)) {
                return lockType;
            }
        }

        return UNKNOWN;
    }
}
