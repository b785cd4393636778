/*
 * Extends the session row data with more text fields: codes, labels, timestamps, start and end
 * text, tag text and colours, a checkmark icon, and a nullable enabled flag.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class Session2RowInfo extends BaseSessionRowInfo {

    public String code;
    public String label;
    public String extraA;
    public String extraB;
    public String timestamp;
    public String message;
    public Boolean enabled;
    public String navViewId;
    public String startText;
    public String endText;
    public String hoursOverride;
    public String tagText;
    public String checkmarkIcon;
    public String tagColor;
    public String tagFontColor;
    public String endDateHidden;

    private static final long serialVersionUID = -1204500760091969706L;

}
