package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;

/** The data of a slider block: the data source of its pages and how it slides. */
public class SliderBlockData extends MultipleActionBlockData<SliderContent> {

    private static final long serialVersionUID = 1L;

    @JsonProperty("data_source")
    private DataSource pagesDataSource;

    @JsonProperty("config")
    private SliderConfig sliderConfig;

    private transient SourceLoader sourceLoader;

    /** Loads the pages; null when the slider has no data source. */
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && pagesDataSource != null) {
            sourceLoader = SourceLoader.forDataSource(pagesDataSource, null);
        }
        return sourceLoader;
    }

    public SliderConfig getSliderConfig() {
        return sliderConfig;
    }
}
