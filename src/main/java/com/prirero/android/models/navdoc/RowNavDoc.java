package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;

import java.io.Serializable;

/**
 * A row that a nav doc lists (an enum nav's elements and headers); the spot man menu's rows are
 * one kind.
 */
public class RowNavDoc implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Where the row's values come from; its reload triggers reload the listing screen. */
    @JsonProperty("data_source")
    private DataSource dataSource;

    public DataSource getDataSource() {
        return dataSource;
    }
}
