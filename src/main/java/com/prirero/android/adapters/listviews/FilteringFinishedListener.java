package com.prirero.android.adapters.listviews;

/** Told when a list's filter has run: whether rows matched, or the filters or the search left none. */
public interface FilteringFinishedListener {

    enum FilterResult {
        MATCH_FOUND,
        NOTHING_MATCH_FILTERS,
        NOTHING_MATCH_SEARCH
    }

    void onFilteringFinished(FilterResult filterResult);
}
