/*
 * Three lock screen commands, each tagged with an integer code 0–2.
 */
package com.prirero.android.lock.data;

public enum LockCommand {
    SHOW_SET_LOCK(0),
    SHOW_LOCK(1),
    SHOW_RESET_LOCK(2);
    private int value;

    LockCommand(int value) {
        this.value = value;
    }

}
