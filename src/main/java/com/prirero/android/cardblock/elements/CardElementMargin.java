/*
 * Holds the four margins that a card element's config decodes from its "margin" object, and each
 * side stays null until the JSON names it. The image and tag presenters check every side, call its
 * setter with 0 where it is null, and then hand the whole object to the view.
 */
package com.prirero.android.cardblock.elements;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** A card element's margins in dp; a side the server leaves out is null. */
public class CardElementMargin implements Serializable {

    /**
     * The sides are boxed so that a side left out can be told apart from an explicit 0.
     */
    @JsonProperty("left")
    private Integer leftMargin;
    @JsonProperty("top")
    private Integer topMargin;
    @JsonProperty("right")
    private Integer rightMargin;
    @JsonProperty("bottom")
    private Integer bottomMargin;

    public Integer getLeftMargin() {
        return leftMargin;
    }

    public void setLeftMargin(Integer leftMargin) {
        this.leftMargin = leftMargin;
    }

    public Integer getTopMargin() {
        return topMargin;
    }

    public void setTopMargin(Integer topMargin) {
        this.topMargin = topMargin;
    }

    public Integer getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(Integer rightMargin) {
        this.rightMargin = rightMargin;
    }

    public Integer getBottomMargin() {
        return bottomMargin;
    }

    public void setBottomMargin(Integer bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}
