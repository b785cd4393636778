package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.SessionsNavFragment;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.NoDataPlaceholder;

import java.util.List;

/**
 * A list document that can be searched and filtered: whether search is offered, the template a
 * row is searched by, the filters it defines, and what is shown when nothing is found or nothing
 * matches.
 */
public class SearchableAndFilterableNavDoc extends RenderableNavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("searchable")
    protected boolean searchable;

    @JsonProperty("search_template")
    protected String searchTemplate;

    @JsonProperty("filters")
    protected List<FilterSettings> filterSettings;

    @JsonProperty("nothing_found")
    protected NoDataPlaceholder nothingFoundPlaceholder;

    @JsonProperty("nothing_match")
    protected NoDataPlaceholder nothingMatchPlaceholder;

    public boolean isSearchable() {
        return searchable;
    }

    public String getSearchTemplate() {
        return searchTemplate;
    }

    public List<FilterSettings> getFilterSettings() {
        return filterSettings;
    }

    public NoDataPlaceholder getNothingFoundPlaceholder() {
        return nothingFoundPlaceholder;
    }

    public NoDataPlaceholder getNothingMatchPlaceholder() {
        return nothingMatchPlaceholder;
    }

    public JsonNode getSessionRowThemeOverride(SessionsNavFragment.SessionType sessionType) {
        return getRenderInfo(sessionType.getAgendaType()).getRowThemeOverride();
    }
}
