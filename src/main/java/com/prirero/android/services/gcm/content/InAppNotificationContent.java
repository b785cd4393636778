/*
 * Holds the data part of an in-app notification push as Jackson reads it. The nested class fills
 * its two fields from the JSON keys notification_name and notification_data through
 * package-private setters, and public getters expose them.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The payload for in_app_notification: the notice's name and its data, which the app shows in place. */
public class InAppNotificationContent extends NotificationContent<InAppNotificationContent.InAppNotificationData> {

    public static class InAppNotificationData extends NotificationData {

        private String notificationName;

        /**
         * Typed as Object, so whatever JSON sits under notification_data is kept in the shape
         * Jackson builds for it, such as a Map, List, String or number.
         */
        private Object notificationData;

        public InAppNotificationData() {

        }

        public String getNotificationName() {
            return notificationName;
        }

        @JsonProperty("notification_name")
        void setNotificationName(String notificationName) {
            this.notificationName = notificationName;
        }

        public Object getNotificationData() {
            return notificationData;
        }

        @JsonProperty("notification_data")
        void setNotificationData(Object notificationData) {
            this.notificationData = notificationData;
        }

        @Override
        public String toString() {
            return "InAppNotificationData{" +
                    "notificationName=" + notificationName +
                    ", notificationData=" + notificationData +
                    '}';
        }
    }
}
