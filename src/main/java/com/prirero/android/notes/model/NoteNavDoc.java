package com.prirero.android.notes.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.navdoc.NavDoc;

/** A screen about one document of the event: its own document id, its parent's and its address. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NoteNavDoc extends NavDoc {
    private static final long serialVersionUID = 1L;

    @JsonProperty("doc_id")
    private String docId;

    @JsonProperty("parent_doc_id")
    private String parentDocId;

    @JsonProperty("url")
    private String url;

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
}
