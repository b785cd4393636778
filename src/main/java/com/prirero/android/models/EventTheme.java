package com.prirero.android.models;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockType;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.models.navdoc.RowRenderType;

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

    /** The default directives' colour under this key, or the fallback when it is missing or unreadable. */
    public int getColor(String key, int fallback) {
        return ThemeHelper.getInstance().parseColor(getDefault().path(key).asText(), fallback);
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

    /**
     * The directives of a block of this type: the default ones under the type's string, overlaid
     * by those of its document's theme and then by the block's own theme.
     */
    public JsonNode getBlock(BlockType blockType, JsonNode navDirectives, JsonNode blockDirectives) {
        ObjectNode merged = JsonNodeFactory.instance.objectNode();
        JsonNode[] layers = {getDefault().path(blockType.getTypeString()),
                navDirectives == null ? null : navDirectives.path(blockType.getTypeString()), blockDirectives};
        for (JsonNode layer : layers) {
            if (layer != null && layer.isObject()) {
                merged.setAll((ObjectNode) layer);
            }
        }
        return merged;
    }

    /**
     * The directives of a row of this type: the default ones under the type's key, overlaid by
     * those of its document's theme and then by the document's row theme override.
     */
    public JsonNode getRow(RowRenderType rowType, JsonNode navDirectives, JsonNode rowOverride) {
        String key = rowType == null ? "" : rowType.getRowType();
        ObjectNode merged = JsonNodeFactory.instance.objectNode();
        JsonNode[] layers = {getDefault().path(key), navDirectives == null ? null : navDirectives.path(key), rowOverride};
        for (JsonNode layer : layers) {
            if (layer != null && layer.isObject()) {
                merged.setAll((ObjectNode) layer);
            }
        }
        return merged;
    }
}
