/*
 * Payload of an event_removal message, whose data holds a single MessageInfo read from the JSON
 * key message and exposed as postRemovalMessage.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EventRemovalContent extends NotificationContent<EventRemovalContent.EventRemovalData> {

    public static class EventRemovalData extends NotificationData {

        public EventRemovalData() {

        }

        MessageInfo postRemovalMessage;

        public MessageInfo getPostRemovalMessage() {
            return postRemovalMessage;
        }

        /**
         * Package-private, yet Jackson still calls it because of the explicit JsonProperty
         * annotation.
         */
        @JsonProperty("message")
        void setPostRemovalMessage(MessageInfo postRemovalMessage) {
            this.postRemovalMessage = postRemovalMessage;
        }

        @Override
        public String toString() {
            return "EventRemovalData{" +
                    "postRemovalMessage=" + postRemovalMessage +
                    '}';
        }
    }
}
