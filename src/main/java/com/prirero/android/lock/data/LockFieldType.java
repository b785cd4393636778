/*
 * Names the password field a validation error targets; UNKNOWN carries -1.
 */
package com.prirero.android.lock.data;

public enum LockFieldType {
    PASSWORD(0),
    CONFIRM_PASSWORD(1),
    OLD_PASSWORD(2),
    UNKNOWN(-1);

    private int code;

    LockFieldType(int code) {
        this.code = code;
    }
}
