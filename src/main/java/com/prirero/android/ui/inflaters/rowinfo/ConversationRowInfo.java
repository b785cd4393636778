package com.prirero.android.ui.inflaters.rowinfo;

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

}
