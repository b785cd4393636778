package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** A document whose list is searched on the server as the user types, rather than filtered here. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchOnDemandNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    @JsonProperty("search_on_demand")
    private boolean searchOnDemand;

    public boolean isSearchOnDemand() {
        return searchOnDemand;
    }
}
