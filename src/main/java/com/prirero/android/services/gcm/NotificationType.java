/*
 * Maps the notification_type strings of incoming messages to constants; UNDEFINED carries null as
 * its string.
 */
package com.prirero.android.services.gcm;

import java.util.Objects;

public enum NotificationType {
    EVEN_REMOVAL("event_removal"),
    LIVE_APP_SCRIPT("live_app_script"),
    DISPLAY_NOTIFICATION("display_notification"),
    IN_APP_NOTIFICATION("in_app_notification"),
    UNDEFINED(null);

    private final String value;

    NotificationType(String value) {
        this.value = value;
    }

    /**
     * Linear scan with Objects.equals, so a null input matches UNDEFINED, and any unknown string
     * also falls back to UNDEFINED rather than returning null.
     */
    static public NotificationType fromValue(String value) {
        for (NotificationType type : NotificationType.values()) {
            if (Objects.equals(type.value, value))
                return type;
        }
        return UNDEFINED;
    }

}
