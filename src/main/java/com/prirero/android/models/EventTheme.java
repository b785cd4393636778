package com.prirero.android.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * An event's theme (theme.json in the assets, or the event's "theme" from the server): the
 * directives under "default", and per document those under "navs", keyed by the document's id.
 */
public class EventTheme {

    private final JsonNode json;
    private final boolean bundled;
    /** The directives of each document, keyed by its id. */
    public final JsonNode mNavs;

    public EventTheme(JsonNode json, boolean bundled) {
        this.json = json;
        this.bundled = bundled;
        this.mNavs = json.path("navs");
    }

    public JsonNode getDefault() {
        return json.path("default");
    }

    /** The directives of the activation screens (their button's colours). */
    public JsonNode getActivationScreens() {
        return json.path("activation_screens");
    }

    /** The directives of the document's own theme, or the default ones when it has none. */
    public JsonNode getNav(NavDoc navDoc) {
        JsonNode nav = navDoc == null ? null : json.path("navs").get(navDoc.getId());
        return nav == null ? getDefault() : nav;
    }

    /** True for a theme of the app's assets, false for an event's own. */
    public boolean isBundled() {
        return bundled;
    }

    /** The directives of the document with this id, or the default ones when it has none. */
    public JsonNode getNav(String navId) {
        JsonNode nav = json.path("navs").get(navId);
        return nav == null ? getDefault() : nav;
    }
}
