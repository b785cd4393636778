/*
 * Holds the display data for a basic list row: title, subtitle, badge, an image source with its
 * placeholder and scale mode, a background image and swipe actions. These sit on top of the raw
 * render values inherited from RowInfo. Fields are public and set directly or by Jackson, and
 * toString prints every field except the swipe actions.
 */
package com.prirero.android.ui.inflaters.rowinfo;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.SwipeAction;
import com.prirero.android.utils.image.ScaleMode;

import java.util.List;

public class BaseRowInfo extends RowInfo {

    public String title;
    public String subtitle;
    public String badge;
    public String img;
    public String placeHolder;
    public ScaleMode imageScaleMode;
    public String backgroundImage;
    @JsonProperty("swipe_actions")
    public List<SwipeAction> swipeActions;

    private static final long serialVersionUID = -104890284496448811L;

    @Override
    public String toString() {
        return "BaseRowInfo{" +
                "title='" + title + '\'' +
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
