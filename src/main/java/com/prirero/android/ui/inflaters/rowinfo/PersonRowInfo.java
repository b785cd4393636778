/*
 * Adds a position string to the basic row data for a person row; toString prints it first, then
 * the inherited fields and raw data, leaving out the swipe actions.
 */
package com.prirero.android.ui.inflaters.rowinfo;

public class PersonRowInfo extends BaseRowInfo {

    public String position;

    @Override
    public String toString() {
        return "PersonRowInfo{" +
                "position='" + position + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", badge='" + badge + '\'' +
                ", img='" + img + '\'' +
                ", placeHolder='" + placeHolder + '\'' +
                ", imageScaleMode=" + imageScaleMode +
                ", backgroundImage='" + backgroundImage + '\'' +
                ", rawData=" + rawData +
                '}';
    }
}
