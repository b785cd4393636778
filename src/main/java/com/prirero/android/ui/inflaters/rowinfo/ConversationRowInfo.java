package com.prirero.android.ui.inflaters.rowinfo;

import org.joda.time.DateTime;

/**
 * Extends RowInfo directly, so it carries none of BaseRowInfo's fields.
 */
public class ConversationRowInfo extends RowInfo {

    private static final long serialVersionUID = -5615889567293919111L;
    public String title;
    public String message;
    public String date;
    public String img;
    public String placeHolder;
    /**
     * A plain String here, unlike the ScaleMode enum used in BaseRowInfo.
     */
    public String scaleMode;
    public String badge;
    public String position;
    public boolean highlighted;
    public boolean online;
    public String iconSize;
    public String backgroundImage;
    public long timestamp;
    /** The chat message's fields: its ids, sender, type, read status and shown time. */
    public String id;
    public String messageId;
    public String conversationId;
    public String senderPid;
    public String messageType;
    public String readStatus;
    public String time;
    /** Text of a date divider or of a system notice; such rows are no one's message. */
    public String dateNotification;
    public String systemNotification;
    /** True for the latest call start while its call still runs. */
    public boolean callOngoing;
    /** True while the message is on its way to the server. */
    public boolean sending;
    public DateTime createdAt;

}
