package com.prirero.android.ui.inflaters.rowinfo;

/**
 * Base abstraction for session row infos.
 */
public class BaseSessionRowInfo extends BaseRowInfo {

    public String connectivity;
    public String iconSize;
    public boolean isVoIP;
    /**
     * Whether the session's group starts expanded in the sessions list.
     */
    public boolean isExpanded;

    /**
     * Changing this value makes previously serialized session rows fail to deserialize.
     */
    private static final long serialVersionUID = -2293825547664004228L;

}
