/*
 * Extends RenderableNavDoc with the settings of a chat screen, read by Jackson. Some getters
 * create an empty list, map or NavDoc on first call and keep it on the instance. Those always
 * return non-null, and changes made through the returned value persist. Other fields return null
 * for absent keys. The nested classes describe the chat's app-script actions and the
 * per-participant data.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import o.RowInfoCalculator;

/**
 * A conversation_nav or newmessage_nav document: the chat's name and admins, the documents of its
 * details and of the participant list (each with its own data source), and the app scripts that
 * send a message, act on participants and rename the chat.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("chat_name")
    private String chatName;

    /**
     * Integer rather than int, so an absent key stays null instead of becoming zero.
     */
    @JsonProperty("max_users")
    private Integer maxUsers;

    @JsonProperty("admin_pid_list")
    private List<String> adminPidList;

    /**
     * Boolean, so null (key absent) is distinct from an explicit false.
     */
    @JsonProperty("enable_video_calls")
    private Boolean enableVideoCalls;

    /**
     * Null when absent; unlike participantList, no fallback document is created.
     */
    @JsonProperty("details")
    private NavDoc details;

    @JsonProperty("participant_list")
    private NavDoc participantList;

    /**
     * Preset so getActions returns an object even when "actions" is absent.
     */
    @JsonProperty("actions")
    private Actions actions = new Actions();

    /** A new message's preset recipients (people's documents) and text. */
    @JsonProperty("recipients")
    private List<Map<String, Object>> recipients;

    @JsonProperty("message")
    private String message;

    public String getChatName() {
        return chatName;
    }

    /** The calculator of the conversation rows that the document's render info names. */
    public RowInfoCalculator<ConversationRowInfo> getRowInfoCalculator() {
        // Passes null to getRowRenderType and asks the render type it returns for a calculator
        // bound to this document.
        return getRowRenderType(null).getRowInfoCalculator(this);
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /** Null when the document sets no limit. */
    public Integer getMaxUsers() {
        return maxUsers;
    }

    /**
     * Created once and stored, so entries added through the returned list stay on the document.
     */
    public List<String> getAdminPidList() {
        if (adminPidList == null) {
            adminPidList = new ArrayList<>();
        }
        return adminPidList;
    }

    public Boolean getEnableVideoCalls() {
        return enableVideoCalls;
    }

    public NavDoc getDetails() {
        return details;
    }

    public NavDoc getParticipantList() {
        // The fallback is a bare NavDoc with no data source, so its getSourceLoader returns null.
        if (participantList == null) {
            participantList = new NavDoc();
        }
        return participantList;
    }

    public Actions getActions() {
        return actions;
    }

    public List<Map<String, Object>> getRecipients() {
        return recipients;
    }

    public String getMessage() {
        return message;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Preset so a document without "send_button" still yields a non-null script.
         */
        @JsonProperty("send_button")
        private AppScriptInfo sendButton = new AppScriptInfo();

        /**
         * This and renameChatRoom stay null when absent, unlike the send and mark-as-read scripts.
         */
        @JsonProperty("participant_interactions")
        private AppScriptInfo participantInteractions;

        @JsonProperty("rename_chat_room")
        private AppScriptInfo renameChatRoom;

        /**
         * Preset like sendButton, so callers get a non-null script without checking.
         */
        @JsonProperty("mark_message_as_read")
        private AppScriptInfo markMessageAsRead = new AppScriptInfo();

        /** Run after a new message is sent; without it the screen closes. */
        @JsonProperty("on_message_sent")
        private AppScriptInfo onMessageSent;

        public AppScriptInfo getSendButton() {
            return sendButton;
        }

        public AppScriptInfo getParticipantInteractions() {
            return participantInteractions;
        }

        public AppScriptInfo getRenameChatRoom() {
            return renameChatRoom;
        }

        public AppScriptInfo getMarkMessageAsRead() {
            return markMessageAsRead;
        }

        public AppScriptInfo getOnMessageSent() {
            return onMessageSent;
        }
    }

    /** What the details document's data source answers: the chat's participants by pid. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConversationDetails implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("participants")
        private Map<String, ParticipantDetails> participants;

        public Map<String, ParticipantDetails> getParticipants() {
            // Created once and kept, so a response without "participants" gives an empty map
            // rather than null.
            if (participants == null) {
                participants = new HashMap<>();
            }
            return participants;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParticipantDetails implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Read from the "pid" key but exposed as getId.
         */
        @JsonProperty("pid")
        private String id;

        /**
         * This and imageUrl default to empty strings, so they are non-null when absent;
         * description has no default and may be null.
         */
        @JsonProperty("full_name")
        private String fullName = "";

        @JsonProperty("image_url")
        private String imageUrl = "";

        @JsonProperty("description")
        private String description;

        public String getId() {
            return id;
        }

        public String getFullName() {
            return fullName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getDescription() {
            return description;
        }
    }
}
