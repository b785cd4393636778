package com.prirero.android.ui.inflaters.rowinfo;

public class SponsorRowInfo extends BaseRowInfo {

    public String position;
    public String extraB;
    public String timestamp;
    public int order;
    /**
     * An int here, while session rows hold connectivity as a String.
     */
    public int connectivity;
    public String iconSize;
    /** The label that SponsorRowBinder shows beside the title, its spoken prefix and colours. */
    public String label;
    public String labelPrefix;
    public int labelBackgroundColor;
    public int labelTextColor;

}
