/*
 * Payload of a live_app_script message: the data carries an app script descriptor from app_script
 * and a MessageInfo from message, exposed as nonActiveEventMessage. Jackson fills both through the
 * annotated setters.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

public class LiveAppScriptContent extends NotificationContent<LiveAppScriptContent.LiveAppScriptsData> {

    public static class LiveAppScriptsData extends NotificationData {

        MessageInfo nonActiveEventMessage;
        AppScriptInfo appScriptInfo;

        public LiveAppScriptsData() {

        }

        public AppScriptInfo getAppScriptInfo() {
            return appScriptInfo;
        }

        /**
         * Public, unlike the message setter, so code outside the package can also replace the
         * script after parsing.
         */
        @JsonProperty("app_script")
        public void setAppScriptInfo(AppScriptInfo appScriptInfo) {
            this.appScriptInfo = appScriptInfo;
        }

        public MessageInfo getNonActiveEventMessage() {
            return nonActiveEventMessage;
        }

        /**
         * The JSON key message is shared with the other payload types; here its value lands in
         * nonActiveEventMessage.
         */
        @JsonProperty("message")
        void setNonActiveEventMessage(MessageInfo nonActiveEventMessage) {
            this.nonActiveEventMessage = nonActiveEventMessage;
        }

        @Override
        public String toString() {
            return "LiveAppScriptsData{" +
                    "nonActiveEventMessage=" + nonActiveEventMessage +
                    ", appScriptInfo=" + appScriptInfo +
                    '}';
        }
    }
}
