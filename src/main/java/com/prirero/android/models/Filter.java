/*
 * Plain mutable holder, Serializable so it can travel inside a FiltersDocument, whose picks name a
 * filter and its choices by integer position rather than by text.
 */
package com.prirero.android.models;

import java.io.Serializable;
import java.util.ArrayList;

/** One filter of a list screen: its title and the names of the choices it offers. */
public class Filter implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private boolean collapsed;
    /**
     * Starts empty, so a new filter offers no choices rather than null, though setChoicesName can
     * still store null.
     */
    private ArrayList<String> choicesName = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * Hands out the live list, so adding to it changes this filter.
     */
    public ArrayList<String> getChoicesName() {
        return choicesName;
    }

    public void setChoicesName(ArrayList<String> choicesName) {
        this.choicesName = choicesName;
    }
}
