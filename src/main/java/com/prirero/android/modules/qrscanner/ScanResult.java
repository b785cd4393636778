/*
 * Holds the result of a scanned code as read by Jackson: an optional header card block, a nav map,
 * a border colour and two display flags. Jackson fills the fields through their JsonProperty
 * names, and other code reads them through the getters; there are no setters.
 */
package com.prirero.android.modules.qrscanner;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.data.CardBlockInfo;

import java.io.Serializable;
import java.util.HashMap;

public class ScanResult implements Serializable {
    private static final long serialVersionUID = -8796397756323513620L;

    /**
     * Marked transient, so Java serialization of a ScanResult skips it and a copy restored that
     * way has a null header.
     */
    @JsonProperty("header")
    private transient CardBlockInfo headerCardBlock;

    @JsonProperty("nav")
    private HashMap<String, Object> nav;

    @JsonProperty("border_color")
    private String borderColor;

    /**
     * Both flags start true, so a JSON object that omits expand_nav or dismissable leaves that
     * flag true.
     */
    @JsonProperty("expand_nav")
    private boolean expandNav = true;

    @JsonProperty("dismissable")
    private boolean dismissable = true;


    public ScanResult() {
    }

    public CardBlockInfo getHeaderCardBlock() {
        return headerCardBlock;
    }

    public HashMap<String, Object> getNav() {
        return nav;
    }

    public boolean isExpandNav() {
        return expandNav;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    @Override
    public String toString() {
        return "ScanResult{" +
                "headerCardBlock=" + headerCardBlock +
                ", nav=" + nav +
                ", borderColor='" + borderColor + '\'' +
                ", expandNav=" + expandNav +
                ", dismissable=" + dismissable +
                '}';
    }

    public String getBorderColor() {
        return borderColor;
    }
}
