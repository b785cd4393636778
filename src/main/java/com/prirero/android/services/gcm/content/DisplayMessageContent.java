/*
 * Payload of a display_notification message: MessageData carries the message to show, two app
 * script descriptors, and identifiers used for grouping and tracking. Jackson fills it through the
 * annotated setters, whose JSON names differ from the field names, and the rest of the app reads
 * it through the getters.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

public class DisplayMessageContent extends NotificationContent<DisplayMessageContent.MessageData> {

    /**
     * Bound as the D type of NotificationContent, so the data object of a display_notification
     * message is read into this class.
     */
    public static class MessageData extends NotificationData {


        MessageInfo message;

        AppScriptInfo notificationJsInfo;

        AppScriptInfo handleMessageJsInfo;

        // notification group id
        private String notificationId;

        /**
         * The next three fields come from execution_id, type and doc_id; none of them appear in
         * toString.
         */
        private String executionId;

        private String type;

        private String docId;

        private String ctx;

        public MessageData() {

        }

        public AppScriptInfo getNotificationJsInfo() {
            return notificationJsInfo;
        }

        @JsonProperty("notification_app_script")
        void setNotificationJsInfo(AppScriptInfo notificationJsInfo) {
            this.notificationJsInfo = notificationJsInfo;
        }

        /**
         * The JSON key is notification_group_id, but the value is stored and returned as
         * notificationId.
         */
        @JsonProperty("notification_group_id")
        public void setNotificationId(String notificationId) {
            this.notificationId = notificationId;
        }

        public MessageInfo getMessage() {
            return message;
        }

        /**
         * Package-private like the two app script setters; Jackson still calls it because the
         * explicit JsonProperty annotation makes it usable whatever its visibility.
         */
        @JsonProperty("message")
        void setMessage(MessageInfo message) {
            this.message = message;
        }

        public AppScriptInfo getHandleMessageJsInfo() {
            return handleMessageJsInfo;
        }

        @JsonProperty("handle_message_app_script")
        void setHandleMessageJsInfo(AppScriptInfo handleMessageJsInfo) {
            this.handleMessageJsInfo = handleMessageJsInfo;
        }

        public String getNotificationId() {
            return notificationId;
        }

        @Override
        public String toString() {
            return "MessageData{" +
                    "message=" + message +
                    ", notificationJsInfo=" + notificationJsInfo +
                    ", handleMessageJsInfo=" + handleMessageJsInfo +
                    ", notificationId='" + notificationId + '\'' +
                    '}';
        }

        public String getExecutionId() {
            return executionId;
        }

        @JsonProperty("execution_id")
        public void setExecutionId(String executionId) {
            this.executionId = executionId;
        }

        public String getDocId() {
            return docId;
        }

        @JsonProperty("doc_id")
        public void setDocId(String docId) {
            this.docId = docId;
        }

        public String getType() {
            return type;
        }

        @JsonProperty("type")
        public void setType(String type) {
            this.type = type;
        }

        /**
         * The annotation sits on the getter, and Jackson pairs the public setCtx with it through
         * the shared property name ctx, so the value is both read and written under that key.
         */
        @JsonProperty("ctx")
        public String getCtx() {
            return ctx;
        }

        public void setCtx(String ptr) {
            this.ctx = ptr;
        }
    }
}
