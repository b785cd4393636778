/*
 * Adds JSON-bound fields for a search term, an index key, a decoration and a header-filter flag to
 * the searchable, filterable document, and exposes them through accessors.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.fragments.NavFragment;

public class DecoratedNavDoc extends SearchableAndFilterableNavDoc {

    private static final long serialVersionUID = 3913178558955447769L;

    @JsonProperty("search_term")
    private String searchTerm;

    @JsonProperty("index_key")
    private String indexKey;

    @JsonProperty("decoration")
    private String decoration;

    @JsonProperty("show_header_filter")
    private boolean showHeaderFilter;

    public String getSearchTerm() {
        return searchTerm;
    }

    public String getIndexKey() {
        return indexKey;
    }

    /** Whether the list shows its sections as filter tags above it. */
    public boolean showHeaderFilter() {
        return showHeaderFilter;
    }

    /**
     * The decoration is kept as its raw string and converted through DecorationType.fromString on
     * every read. The setter stores the enum's toString form and throws NullPointerException when
     * given null.
     */
    public NavFragment.DecorationType getDecorationType() {
        return NavFragment.DecorationType.fromString(decoration);
    }

    public void setDecorationType(NavFragment.DecorationType decorationType) {
        this.decoration = decorationType.toString();
    }
}
