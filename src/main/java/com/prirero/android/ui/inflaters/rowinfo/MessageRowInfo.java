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

}
