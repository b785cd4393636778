/*
 * An abstract adapter whose inner ModelFilter narrows the rows, with subclasses supplying
 * filterValues and searchValues. The filter keeps the selected filters and the search text that
 * are set on it. Its publishResults swaps the adapter's shown rows for the result and then reports
 * one of three outcomes to a FilteringFinishedListener.
 */
package com.prirero.android.adapters.listviews;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Filter;
import android.widget.Filterable;

import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;

import java.util.List;
import java.util.Map;

import common.TemplateRenderer;

/**
 * A model adapter whose rows its filter narrows, off the main thread, by the selected filters and a search text,
 * and whose listener is told what the run left.
 */
public abstract class FilterableModelAdapter<ND extends RenderableNavDoc> extends BaseModelAdapter<ND> implements Filterable {

    protected ModelFilter modelFilter;

    /** The template that gives each row's searchable text; the filter's setSearchTemplate sets it. */
    protected String searchTemplate;

    public FilterableModelAdapter(FilteringFinishedListener listener, Context context, ND navDoc, List<BaseRowInfo> rowInfos) {
        super(listener, context, navDoc, rowInfos);
    }

    @Override
    public abstract ModelFilter getFilter();

    /** Filters first, then searches what is left; subclasses say how (filterValues, searchValues). */
    public abstract class ModelFilter extends Filter {
        private final FilteringFinishedListener listener;
        protected FiltersDocument selectedFilters;
        protected String searchText;

        protected ModelFilter(FilteringFinishedListener listener) {
            this.listener = listener;
        }

        public void setSelectedFilters(FiltersDocument selectedFilters) {
            this.selectedFilters = selectedFilters;
        }

        public void setSearchText(String searchText) {
            this.searchText = searchText;
        }

        /**
         * Writes the outer adapter's field, not a field of the filter, so the template is shared
         * by every ModelFilter of this adapter and survives the filter being replaced.
         */
        public void setSearchTemplate(String template) {
            searchTemplate = template;
        }

        protected abstract List<BaseRowInfo> filterValues(List<BaseRowInfo> rowInfos, FiltersDocument filtersDocument, List<FilterSettings> filterSettings);

        protected abstract List<BaseRowInfo> searchValues(List<BaseRowInfo> rowInfos, String searchQuery, String searchTemplate);

        protected List<BaseRowInfo> applyFilters(List<BaseRowInfo> rowInfos, FiltersDocument filtersDocument, List<FilterSettings> filterSettings) {
            return filterValues(rowInfos, filtersDocument, filterSettings);
        }

        protected List<BaseRowInfo> applySearch(List<BaseRowInfo> rowInfos, String searchQuery, String searchTemplate) {
            return searchValues(rowInfos, searchQuery, searchTemplate);
        }

        /** Whether the row's text, rendered from the template with its values, holds the lower-case query. */
        protected boolean match(Map<String, ?> values, String lowerCaseQuery, String searchTemplate) {
            @SuppressWarnings("unchecked")
            String text = TemplateRenderer.render(searchTemplate, (Map<String, Object>) values);
            // Only the rendered text is lower-cased, so the caller must lower-case the query
            // itself. For example, "ann" matches a rendered "Anna", but "Ann" would not. A null
            // render counts as no match.
            return text != null && text.toLowerCase().contains(lowerCaseQuery);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<BaseRowInfo> values = (List<BaseRowInfo>) results.values;
            // The whole shown list is replaced and redrawn before the listener hears of the
            // outcome.
            clear();
            addAllToShow(values);
            notifyDataSetChanged();
            // Without a listener the rows are still updated; only the report is skipped.
            if (listener == null) return;
            // A result with any row counts as a match. An empty result is blamed on the search
            // when a search text is set, and otherwise on the filters; for example, no rows with
            // search "x" gives NOTHING_MATCH_SEARCH.
            if (!values.isEmpty()) {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.MATCH_FOUND);
            } else if (!TextUtils.isEmpty(searchText)) {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.NOTHING_MATCH_SEARCH);
            } else {
                listener.onFilteringFinished(FilteringFinishedListener.FilterResult.NOTHING_MATCH_FILTERS);
            }
        }
    }
}
