package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

/**
 * What swiping a row does: the app script run for a swipe to one side (or either), and the
 * background colour, icon and icon tint shown under the row while it is swiped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SwipeAction implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Direction {
        @JsonProperty("left") LEFT,
        @JsonProperty("right") RIGHT,
        @JsonProperty("any") ANY
    }

    @JsonProperty("direction")
    private Direction direction = Direction.ANY;

    @JsonProperty("background_color")
    private String backgroundColor = "";

    @JsonProperty("icon")
    private String icon = "";

    @JsonProperty("icon_tint")
    private String iconTint = "";

    @JsonProperty("action")
    private AppScriptInfo action;

    public Direction getDirection() {
        return direction;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconTint() {
        return iconTint;
    }

    public AppScriptInfo getAction() {
        return action;
    }
}
