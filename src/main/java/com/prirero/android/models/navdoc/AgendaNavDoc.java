package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.models.DataSource;

import java.io.Serializable;

/**
 * The agenda screen (agenda_nav): the data sources of its calendar and its filters, the list it
 * shows, a preset search, and what it shows when nothing is found or there is nothing at all.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgendaNavDoc extends NavDoc {

    private DataSource calendarsDs;
    private DataSource filtersDs;
    private String listId;
    private String searchTerm;
    private EmptyStateData noResults;
    private EmptyStateData noContent;

    public DataSource getCalendarsDs() {
        return calendarsDs;
    }

    public DataSource getFiltersDs() {
        return filtersDs;
    }

    public String getListId() {
        return listId;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public EmptyStateData getNoResults() {
        return noResults;
    }

    public EmptyStateData getNoContent() {
        return noContent;
    }

    /** A label and an icon that stand in for an empty list. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class EmptyStateData implements Serializable {
        private String label;
        private String icon;

        public String getLabel() {
            return label;
        }

        public String getIcon() {
            return icon;
        }
    }
}
