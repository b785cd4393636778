/*
 * Adds this screen's list options to NavDoc's fields, read by Jackson. Unknown keys are ignored
 * both here and in ParallaxHeader.
 */
package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A blocks_list_nav document: a list of blocks loaded from its data source, with an optional
 * parallax header image, search and pull to refresh.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlocksListNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the document has no "parallax_header", so callers show no header image.
     */
    @JsonProperty("parallax_header")
    private ParallaxHeader parallaxHeader;

    /**
     * Defaults to false, so search appears only when the JSON asks for it.
     */
    @JsonProperty("searchable")
    private boolean searchable;

    @JsonProperty("search_term")
    private String searchTerm;

    /**
     * Defaults to true: a document that omits "pull_to_refresh" keeps refresh on, and only an
     * explicit false turns it off.
     */
    @JsonProperty("pull_to_refresh")
    private boolean pullToRefreshEnabled = true;

    public ParallaxHeader getParallaxHeader() {
        return parallaxHeader;
    }

    public boolean isSearchable() {
        return searchable;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    /**
     * Wraps the header's image_url; the url stays null when the header object lacks it.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ParallaxHeader implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("image_url")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
