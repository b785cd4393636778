package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import o.RowInflater;

/**
 * A document whose rows are drawn from its "render" info: the row type, which names the row's
 * layout, inflater and row info calculator, and the theme that overrides the list's for its rows.
 */
public class RenderableNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("render")
    protected RowRenderInfo renderInfo;

    public RowRenderInfo getRenderInfo() {
        return renderInfo == null ? new RowRenderInfo() : renderInfo;
    }

    /** The render info of one kind of row; a plain document renders all its rows alike. */
    public RowRenderInfo getRenderInfo(String rowType) {
        return getRenderInfo();
    }

    public RowRenderType getRowRenderType(String rowType) {
        return RowRenderType.fromString(getRenderInfo(rowType).getRowNavRenderType());
    }

    /** The theme that overrides the list's for its rows, or MissingNode when the document gives none. */
    public JsonNode getRowThemeOverride() {
        JsonNode override = getRenderInfo().getRowThemeOverride();
        return override == null ? MissingNode.getInstance() : override;
    }

    public RowInflater getInflater() {
        return getRowRenderType(null).getInflater(this);
    }

    /** How one kind of row is rendered: its row type and the theme that overrides the list's. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RowRenderInfo extends NavDoc.RenderInfo {
        private static final long serialVersionUID = 1L;

        @JsonProperty("row_type")
        protected String rowNavRenderType;

        @JsonProperty("row_theme")
        protected JsonNode rowThemeOverride;

        public String getRowNavRenderType() {
            return rowNavRenderType;
        }

        public void setRowNavRenderType(String rowNavRenderType) {
            this.rowNavRenderType = rowNavRenderType;
        }

        public JsonNode getRowThemeOverride() {
            return rowThemeOverride;
        }
    }
}
