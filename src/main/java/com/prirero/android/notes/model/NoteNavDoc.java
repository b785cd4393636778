/*
 * Reads a note screen's document: the note's id, its parent's id, its url, the editor's feature
 * switches and the scripts in Actions. Every field is bound to a JSON key; setDocId is the only
 * setter, so only the doc id can be replaced after parsing.
 */
package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.navdoc.NavDoc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** A screen about one document of the event: its own document id, its parent's and its address. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    /**
     * Null when the JSON has no doc_id, until setDocId gives one.
     */
    @JsonProperty("doc_id")
    private String docId;

    @JsonProperty("parent_doc_id")
    private String parentDocId;

    /**
     * Null when the JSON has no url.
     */
    @JsonProperty("url")
    private String url;

    /** The note editor's switches, such as allow_rich_media_text. */
    @JsonProperty("features")
    private Map<String, Object> features = new HashMap<>();

    /**
     * Starts as an empty Actions, so when the JSON has no actions, getActions gives an object
     * whose three scripts are null.
     */
    @JsonProperty("actions")
    private Actions actions = new Actions();

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public String getParentDocId() {
        return parentDocId;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getFeatures() {
        return features;
    }

    public Actions getActions() {
        return actions;
    }

    /** The scripts that save and delete the note, and that load its parent document. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * Each of the three scripts is null when its key is absent from actions.
         */
        @JsonProperty("save")
        private AppScriptInfo save;

        @JsonProperty("delete_button")
        private AppScriptInfo deleteButton;

        @JsonProperty("parent")
        private AppScriptInfo parent;

        public AppScriptInfo getSave() {
            return save;
        }

        public AppScriptInfo getDeleteButton() {
            return deleteButton;
        }

        public AppScriptInfo getParent() {
            return parent;
        }
    }
}
