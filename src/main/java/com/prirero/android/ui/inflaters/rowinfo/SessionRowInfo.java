package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Session row info of the first session rows: the tag, date and time, track colours and
 * registration that SessionRowViewBinder shows.
 */
public class SessionRowInfo extends BaseSessionRowInfo {

    public String tag;
    public String datetime;
    public String trackColor;
    public String trackIndicatorColor;
    public String tagTextColor;
    public String tagBackgroundColor;
    public String registered;

}
