/*
 * Adds a filter action to a searchable, filterable navigation screen. It builds filter choices
 * from the nav doc's filter settings and the loaded rows, opens the filter screen when the menu
 * item is clicked, and applies the current filter document to the view. The filter document is
 * shared state: loadAndBuildFiltersChoices creates it once when absent, the menu click passes it
 * to the filter screen as arguments, and a value observed under FILTERS_KEY replaces it. The menu
 * item is kept so that later builds can refresh its icon.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FilterSettings;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.SearchableAndFilterableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavBackStackEntry;

import common.TemplateRenderer;
import o.FilterableNavView;

public abstract class FilterableNavFragment<ND extends SearchableAndFilterableNavDoc, V extends FilterableNavView<?, ?>> extends ScrollableNavFragment<ND, V> {

	public static final String FILTERS_KEY = "com.prirero.android.fragments.FilterableNavFragment";

	protected MenuItem filtersMenuItem;
	protected boolean filterMenuClicked;
	protected FiltersDocument filtersDocument;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Registers for filter changes through the saved state handle of the last back stack entry
		NavController navController = NavHostFragment.findNavController(this);
		// The entry current at view creation is the one observed. A FiltersDocument posted there
		// replaces filtersDocument, but the icon and view are only refreshed when addFiltersMenu
		// or loadAndBuildFiltersChoices runs again.
		NavBackStackEntry backStackEntry = navController.getCurrentBackStackEntry();
		if (backStackEntry != null) {
			SavedStateHandle r = backStackEntry.getSavedStateHandle();
			r.getLiveData(FILTERS_KEY).observe(getViewLifecycleOwner(), result -> filtersDocument = (FiltersDocument) result);
		}
	}

	@Override
	public boolean providesOptionsMenu() {
		return true;
	}

	//region UI
	// ================================================================= UI ================================================================= //

	protected boolean shouldAddFilterMenu() {
		// Requires at least one filter setting and a nav doc id, because the id is sent to the
		// filter screen and is needed to build the filter document.
		return navDoc != null && navDoc.getFilterSettings() != null && navDoc.getFilterSettings().size() > 0 && navDoc.getId() != null;
	}

	protected boolean shouldDisplaySearch() {
		return navDoc != null && navDoc.isSearchable();
	}

	/**
	 * The item is stored even when it is hidden, so loadAndBuildFiltersChoices can update its icon
	 * later. A null item is ignored and leaves any earlier item in place.
	 */
	protected final void addFiltersMenu(MenuItem menuItem) {
		if (menuItem == null) {
			return;
		}

		this.filtersMenuItem = menuItem;

		if (!shouldAddFilterMenu()) {
			menuItem.setVisible(false);
			return;
		}

		// Before choices are built the document is still null, so the icon is left unchanged until
		// loadAndBuildFiltersChoices sets it.
		if (filtersDocument != null) {
			menuItem.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
			Themer.applyMenuItemIconTint(menuItem, ContrastModeColor.Primary);
		}

		menuItem.setOnMenuItemClickListener(__ -> {
			filterMenuClicked = true;
			showFilterFragmentEventually();
			return true;
		});
	}

	private void showFilterFragmentEventually() {
		Bundle args = FilterFragment.filterArgs(navDoc.getId(), filtersDocument);
		args.putBoolean("fullscreen", false);
		NavController navController = NavHostFragment.findNavController(this);
		navController.navigate(R.id.to_fragment_filter, args, null);
	}

	/**
	 * From the NavDoc filter choices, generates the choices values based on the rows field values
	 *
	 * @param justHadActionView when true, the view is only updated if some filters are selected
	 * @param rowInfos          The rows used to extract values from
	 */
	protected void loadAndBuildFiltersChoices(boolean justHadActionView, List<? extends BaseRowInfo> rowInfos) {
		if (navDoc.getId() == null || navDoc.getFilterSettings() == null) return;

		// Only the first build renders choices. Later calls, or a document received through
		// FILTERS_KEY, keep the existing choices even if rowInfos changed.
		if (this.filtersDocument == null) {
			ArrayList<Filter> filters = renderedFilters(navDoc.getFilterSettings(), rowInfos);
			this.filtersDocument = new FiltersDocument();
			this.filtersDocument.setId(FiltersDocument.generateFilterId(navDoc));
			this.filtersDocument.setAvailableFilters(filters);
		}

		if (this.filtersMenuItem != null) {
			filtersMenuItem.setIcon(filtersDocument.hashSelectedFilters() ? R.drawable.ic_filter_selected : R.drawable.ic_filter_unselected);
			Themer.applyMenuItemIconTint(filtersMenuItem, ContrastModeColor.Primary);
		}

		// For example, with justHadActionView true and nothing selected, only the icon is
		// refreshed and the view's rows are left untouched.
		if (justHadActionView && !filtersDocument.hashSelectedFilters()) {
			// No filter applied, no need to update
			return;
		}

		if (navView != null) {
			// applyFilters runs even with no selection, so clearing all filters still reaches the
			// view; the status message appears only when something is selected.
			if (filtersDocument.hashSelectedFilters()) {
				navView.showStatus(getTrHelper().translate("filters.applying_filters"), 0);
			}
			navView.applyFilters(filtersDocument);
		}
	}

	protected ArrayList<Filter> renderedFilters(List<FilterSettings> filtersSettings, List<? extends BaseRowInfo> rowInfos) {

		RenderValues renderValues = new RenderValues();
		ArrayList<Filter> availableFilters = new ArrayList<>(filtersSettings.size());
		for (FilterSettings filterSettings : filtersSettings) {
			// Reset entries yield no filter, so the returned list can be shorter than
			// filtersSettings.
			if (filterSettings.isReset()) continue;

			Filter filter = new Filter();
			filter.setTitle(TemplateRenderer.render(filterSettings.getTitleTemplate(), renderValues));
			filter.setCollapsed(filterSettings.isCollapsed());

			ArrayList<String> choices = new ArrayList<>();
			// Without predefined values, choices come from the rows: each row's values have those
			// already collected removed before being appended. For example, rows giving [a, b] and
			// [b, c] produce [a, b, c].
			if (filterSettings.getPredefinedValues().isEmpty()) {
				if (rowInfos != null) {
					for (BaseRowInfo rowInfo : rowInfos) {
						List<String> s = filterSettings.getRenderedFilterChoiceValuesForRow(rowInfo.rawData);
						s.removeAll(choices);
						choices.addAll(s);
					}
				}
			} else {
				choices.addAll(filterSettings.getPredefinedValues());
			}

			// Predefined values are sorted as well; the order ignores case, so "b" falls between
			// "A" and "C".
			Collections.sort(choices, String.CASE_INSENSITIVE_ORDER);

			filter.setChoicesName(choices);

			availableFilters.add(filter);
		}
		return availableFilters;
	}
	// endregion
}
