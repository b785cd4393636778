/*
 * Holds one tag as decoded from the server: its label, colour strings for its background and for
 * its text in the default and selected states, the selected flag and its action.
 */
package com.prirero.android.cardblock.elements.tag;

import com.prirero.android.cardblock.elements.actions.ActionElementImpl;

import java.io.Serializable;

/** One tag of a tag element: its label, its colours, whether it is selected, and its action. */
public class TagElementImpl implements Serializable {

    private String label;
    private String backgroundColor;
    private String textDefaultColor;
    private String textSelectedColor;
    /**
     * This is the only field with a setter, selected(boolean). Because it is a primitive, a tag
     * that the JSON leaves unmarked starts unselected.
     */
    private boolean selected;
    private ActionElementImpl action;

    public String getLabel() {
        return label;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextDefaultColor() {
        return textDefaultColor;
    }

    public String getTextSelectedColor() {
        return textSelectedColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void selected(boolean selected) {
        this.selected = selected;
    }

    public ActionElementImpl getAction() {
        return action;
    }
}
