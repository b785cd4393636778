package com.prirero.android.cardblock.elements.actions;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/** The app script that a card element's control runs: its path and its params as JSON. */
public class ActionElementImpl implements Serializable {

    private String actionPath;
    private JsonNode actionParams;

    public String getActionPath() {
        return actionPath;
    }

    public JsonNode getActionParams() {
        return actionParams;
    }
}
