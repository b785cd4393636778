package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;

import java.util.List;

/** The data of a list block: the data source of its rows and the actions of its right button. */
public class ListBlockData extends MultipleActionBlockData<ListContent> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("data_source")
    private DataSource rowsDataSource;

    @JsonProperty("right_button_actions")
    private List<String> rightButtonActions;

    private transient SourceLoader sourceLoader;

    /** Loads the rows; null when the list has no data source. */
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && rowsDataSource != null) {
            sourceLoader = SourceLoader.forDataSource(rowsDataSource, null);
        }
        return sourceLoader;
    }

    public List<String> getRightButtonActions() {
        return rightButtonActions;
    }
}
