package com.prirero.android.cardblock.elements.mediatext;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;

/** The app script that a media-text element's side title runs: its path and its params as JSON. */
public class MediaTextElementSideTitleActionImpl implements MediaTextElementContract.MediaTextSideTitleAction, Serializable {

    private String actionPath;
    private JsonNode actionParams;

    @Override
    public String getActionPath() {
        return actionPath;
    }

    @Override
    public JsonNode getActionParams() {
        return actionParams;
    }
}
