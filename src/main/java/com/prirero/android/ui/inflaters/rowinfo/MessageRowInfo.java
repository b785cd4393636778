package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Message row info.
 */
public class MessageRowInfo extends BaseRowInfo {

    public String date;
    public String position;
    public String connectivity;
    public String timestamp;
    /**
     * An int here, while session rows hold iconSize as a String.
     */
    public int iconSize;
    public int count;
    /** The sender, body, time, read status and label that MessageRowBinder shows, and the label's colours. */
    public String sender;
    public String body;
    public String time;
    public String status;
    public String label;
    public int backgroundColor;
    public int textColor;

}
