package com.prirero.android.ui.inflaters.rowinfo;

import com.prirero.android.utils.RenderValues;

import java.io.Serializable;

/**
 * Base class for data that describe a row to be inflated.
 */
public class RowInfo implements Serializable {
    /**
     * Subclass instances carry this UID for the RowInfo part too, so changing it breaks every
     * serialized row.
     */
    private static final long serialVersionUID = -1903289689874966015L;

    /**
     * Not transient, so a non-null value must itself be Serializable for the row to serialize.
     */
    public RenderValues rawData;

    @Override
    public String toString() {
        return "RowInfo{" +
                "rawData=" + rawData +
                '}';
    }
}
