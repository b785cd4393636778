package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A row that a nav doc lists (an enum nav's elements and headers); the spot man menu's rows are
 * one kind. It renders as its own document: its data source (whose reload triggers reload the
 * listing screen), templates, row type and theme, and the row's height in dp.
 */
public class RowNavDoc extends RenderableNavDoc {
    private static final long serialVersionUID = 1L;

    /** The row's height in dp; zero or less keeps the layout's own height. */
    @JsonProperty("row_height")
    protected int rowHeight;

    public int getRowHeight() {
        return rowHeight;
    }
}
