/*
 * Maps a document's viewer settings from JSON: where to load the document, live slide and voting
 * sessions, feature switches, allowed orientations, annotation types and extra action bar buttons.
 * Booleans missing from the JSON keep their field defaults, so the thumbnails bar is on and the
 * other features are off unless the JSON says otherwise. Several getters derive their answer
 * instead of returning a field, and they fall back to a default when data is missing.
 */
package com.prirero.android.models.navdoc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.models.navdocsections.ActionBarButtonData;
import com.prirero.android.models.navdocsections.LiveSlidesSettings;
import com.prirero.android.models.navdocsections.LiveVotingSettings;
import com.prirero.android.models.pdf.PdfAnnotationType;
import com.prirero.android.notes.model.NoteNavDoc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentNavDoc extends NoteNavDoc {

    private static final long serialVersionUID = -855468535331462845L;

    @JsonProperty("doc_location")
    private String docLocation;

    @JsonProperty("slidesession")
    private LiveSlidesSettings liveSlidesSettings;

    @JsonProperty("live_polling")
    private LiveVotingSettings liveVotingSettings;

    @JsonProperty("file_sharing_enabled")
    private boolean fileSharingEnabled = false;

    @JsonProperty("text_reflow_enabled")
    private boolean textReflowEnabled = false;

    @JsonProperty("follow_link_enabled")
    private boolean documentLinksEnabled = false;

    @JsonProperty("thumbnails_bar_enabled")
    private boolean pageBarEnabled = true;

    @JsonProperty("text_select_and_copy_enabled")
    private boolean selectAndCopyEnabled = false;

    @JsonProperty("text_search_enabled")
    private boolean textSearchEnabled = false;

    @JsonProperty("annotations")
    private Object annotations;

    @JsonProperty("orientations")
    private List<String> orientations = new ArrayList<>();

    @JsonProperty("navbar_right_items")
    private List<ActionBarButtonData> actionBarButtons;

    public String getDocLocation() {
        // Falls back to the inherited URL when doc_location is null or empty.
        return !TextUtils.isEmpty(docLocation) ? docLocation : getUrl();
    }

    public LiveVotingSettings getLiveVotingSettings() {
        return liveVotingSettings;
    }

    public boolean isLiveVotingEnabled() {
        return liveVotingSettings != null && liveVotingSettings.isEnabled();
    }

    public LiveSlidesSettings getLiveSlidesSettings() {
        return liveSlidesSettings;
    }

    /**
     * Live slides count as enabled only when settings exist and report themselves valid. Voting
     * instead checks its enabled flag.
     */
    public boolean isLiveSlidesEnabled() {
        return liveSlidesSettings != null && liveSlidesSettings.isValid();
    }

    public boolean isFileSharingEnabled() {
        return fileSharingEnabled;
    }

    public boolean isTextReflowEnabled() {
        return textReflowEnabled;
    }

    public boolean isSelectAndCopyEnabled() {
        return selectAndCopyEnabled;
    }

    public boolean isTextSearchEnabled() {
        return textSearchEnabled;
    }

    /**
     * A missing or empty list means portrait only. Otherwise only a "landscape" entry allows
     * rotation: ["portrait"] gives true and ["portrait","landscape"] gives false.
     */
    public boolean isPortraitOnly() {
        if (orientations != null && !orientations.isEmpty()) {
            return !orientations.contains("landscape");
        }
        return true;
    }

    public boolean hasParentDoc() {
        return getParentDocId() != null;
    }

    /**
     * Unlike the two per-type checks below, this also requires a parent document id. Text
     * annotations without a parent give false here but true from isTextAnnotationsAllowed.
     */
    public boolean isAnyAnnotationsAllowed() {
        List<String> types = getAllowedAnnotationTypes();
        return hasParentDoc() && (types.contains(PdfAnnotationType.TEXT.getStringValue())
                || types.contains(PdfAnnotationType.HIGHLIGHT.getStringValue()));
    }

    public boolean isTextAnnotationsAllowed() {
        return getAllowedAnnotationTypes().contains(PdfAnnotationType.TEXT.getStringValue());
    }

    public boolean isHighlightAnnotationsAllowed() {
        return getAllowedAnnotationTypes().contains(PdfAnnotationType.HIGHLIGHT.getStringValue());
    }

    /**
     * The annotations value is mapped as a raw Object and converted to strings by CouchTyper on
     * every call.
     */
    protected List<String> getAllowedAnnotationTypes() {
        return CouchTyper.asStringList(annotations);
    }

    public List<ActionBarButtonData> getActionBarButtons() {
        // Never returns null. A missing list becomes Collections.emptyList, which rejects
        // additions.
        return actionBarButtons == null ? Collections.<ActionBarButtonData>emptyList() : actionBarButtons;
    }

    public boolean isDocumentLinksEnabled() {
        return documentLinksEnabled;
    }

    public boolean isPageBarEnabled() {
        return pageBarEnabled;
    }
}
