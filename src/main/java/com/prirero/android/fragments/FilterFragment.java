/*
 * Screen for editing filter choices, with Done and Clear all items on its toolbar. Its arguments
 * carry a serialized FiltersDocument, shown as an expandable list through FiltersAdapter. The
 * adapter's selectedChoices maps a group position to a set of checked child positions, and child
 * clicks change it according to the adapter's choiceMode. Done and Clear all write the selection
 * into the document, store it in the previous back-stack entry's SavedStateHandle, send an
 * analytics event and pop back.
 */
package com.prirero.android.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.prirero.android.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.Filter;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.patched.ArrayMap;
import com.prirero.android.utils.analytics.events.FilterEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import o.AnalyticsTracker;
import o.AppComponents;
import o.FilterViewHolder;
import o.FiltersAdapter;
import androidx.navigation.NavController;
import androidx.lifecycle.SavedStateHandle;
import o.LogDispatcher;

public class FilterFragment extends CoreFragment {

    private final static  String TAG = FilterFragment.class.getSimpleName();

    /**
     * Its selectedChoices map is the live selection that saveFiltersAndPopBack writes out.
     */
    private FiltersAdapter filtersAdapter;
    FilterViewHolder viewHolder;
    private FiltersDocument filtersDoc;
    /**
     * Set on any child click, even one that leaves the selection unchanged, and reported in
     * FilterEvent.
     */
    private boolean isAFilterModified;

    /**
     * Keys must match those read by getFiltersDoc and getFilteringFragmentId; a null document is
     * left out, so getFiltersDoc then returns null.
     */
    public static Bundle filterArgs(String fragmentIdUnderFiltering,
                                    FiltersDocument navDoc) {
        Bundle bundle = new Bundle();
        bundle.putString("nav_fragment_under_filtering_id", fragmentIdUnderFiltering);

        if (navDoc != null) {
            bundle.putSerializable("doc_of_filters_with_choices", navDoc);
        }
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forced after super.onCreate has read the arguments, because the Done and Clear all items
        // live on the toolbar; a false "with_toolbar" is ignored here.
        hasToolbar = true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        // Cleared first because Toolbar.inflateMenu appends, so repeated calls would otherwise
        // duplicate the Done and Clear all items.
        clearMenu();
        super.onCreateOptionsMenu(menu, inflater);
        inflateActionBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup context = (ViewGroup) inflateFragmentView(inflater, container, R.layout.fragment_filter);
        // Needed for onCreateOptionsMenu to be called, which is where the toolbar menu gets
        // filled.
        setHasOptionsMenu(true);

        viewHolder = new FilterViewHolder(context);
        // In contrast mode both the container and the list get the Background3 color, with black
        // as the fallback.
        if (viewHolder.contrastModeHelper.getAppearance() != ContrastModeHelper.Appearance.Default) {
            viewHolder.binding.rootView.findViewById(R.id.filtersCL)
                    .setBackgroundColor(viewHolder.contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK));
            viewHolder.binding.rootView.findViewById(R.id.filters_list).setBackgroundColor(viewHolder.contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK));
        }

        filtersDoc = getFiltersDoc();
        FragmentActivity navFragActivity = getActivity();

        // Empty defaults let the adapter start with no filters or selections when the document, or
        // its data, is absent.
        ArrayList<Filter> filters = new ArrayList<>();
        if (filtersDoc != null && filtersDoc.getAvailableFilters() != null) {
            filters = filtersDoc.getAvailableFilters();
        }

        ArrayMap<Integer, Set<Integer>> selectedChoices = new ArrayMap<>();
        if (filtersDoc != null && filtersDoc.getSelectedFilterChoices() != null) {
            selectedChoices = filtersDoc.getSelectedFilterChoices();
        }

        filtersAdapter = new FiltersAdapter(navFragActivity, filters, selectedChoices);
        viewHolder.binding.filtersList.setAdapter(filtersAdapter);

        viewHolder.binding.filtersList.setOnChildClickListener((parent, view, groupPosition, childPosition, id) -> {
            switch (filtersAdapter.choiceMode) {

                // Single selection inside a group, the clicked child replaces the checked one
                case AbsListView.CHOICE_MODE_SINGLE: {
                    // The cast holds for sets this listener creates, which are HashSets.
                    HashSet<Integer> checkedChildPositions = (HashSet<Integer>) filtersAdapter.selectedChoices.get(groupPosition);
                    // Positive if the group of items not added yet in the filtering list
                    if (checkedChildPositions == null) {
                        checkedChildPositions = new HashSet<>();
                        checkedChildPositions.add(childPosition);
                        filtersAdapter.selectedChoices.put(groupPosition, checkedChildPositions);
                    } else {
                        // replace the checked child of the group which is already added in filtering list
                        if (!checkedChildPositions.contains(childPosition)) {
                            checkedChildPositions.clear();
                            checkedChildPositions.add(childPosition);
                        }
                    }
                }
                break;

                // Multi selection, the clicked child is toggled
                case AbsListView.CHOICE_MODE_MULTIPLE: {
                    HashSet<Integer> checkedChildPositions = (HashSet<Integer>) filtersAdapter.selectedChoices.get(groupPosition);
                    // Positive if the group of items not added yet in the filtering list
                    if (checkedChildPositions == null) {
                        checkedChildPositions = new HashSet<>();
                        checkedChildPositions.add(childPosition);
                        filtersAdapter.selectedChoices.put(groupPosition, checkedChildPositions);
                    } else if (checkedChildPositions.contains(childPosition)) {
                        checkedChildPositions.remove(childPosition);
                    } else {
                        checkedChildPositions.add(childPosition);
                    }
                    break;
                }

                // Single selection over all groups
                case 10001: {
                    // Every other group is dropped: {0:{2}, 1:{4}} with a click on group 1 child 0
                    // becomes {1:{0}}.
                    filtersAdapter.selectedChoices.clear();
                    HashSet<Integer> checkedChildPositions = new HashSet<>();
                    checkedChildPositions.add(childPosition);
                    filtersAdapter.selectedChoices.put(groupPosition, checkedChildPositions);
                    break;
                }

                // Multi selection with action mode is not supported
                case AbsListView.CHOICE_MODE_MULTIPLE_MODAL:
                    throw new RuntimeException("The choice mode CHOICE_MODE_MULTIPLE_MODAL has not implemented yet");

                // No selection
                case AbsListView.CHOICE_MODE_NONE: {
                    // In this mode any click empties the whole selection.
                    filtersAdapter.selectedChoices.clear();
                    break;
                }
                default: {
                    // Other choice modes keep the current selection
                }
            }

            // Redraws the list so check states follow the changed map.
            filtersAdapter.notifyDataSetChanged();

            LogDispatcher.dispatch(new Object[]{FiltersAdapter.TAG,
                    "List position updated: " + filtersAdapter.selectedChoices}, 530537320, -530537320,
                    (int) System.currentTimeMillis());

            isAFilterModified = true;

            // Returning false leaves the click unconsumed, so the list's default child-click
            // handling still runs.
            return false;
        });

        viewHolder.binding.filtersList.setOnGroupClickListener((parent, view, groupPosition, id) -> {
            LogDispatcher.dispatch(new Object[]{TAG, groupPosition + " : "
                    + groupPosition + " ids: "
                    + Arrays.toString
                    (viewHolder.binding.filtersList.getCheckedItemIds()) + '\n' + " id: " + id}, 530537320, -530537320,
                    (int) System.currentTimeMillis());
            // Returning false keeps the list's default expand and collapse on a group tap.
            return false;
        });

        // Load collapse and uncollapsed states
        for (int i = 0; i < filtersAdapter.getGroupCount(); i++) {
            if (!filtersDoc.getAvailableFilters().get(i).isCollapsed()) {
                viewHolder.binding.filtersList.expandGroup(i);
            }
        }

        return context;
    }

    private void inflateActionBar() {
        Menu menu = inflateMenu(R.menu.filters_menu);
        // No toolbar means no menu to fill.
        if (menu == null) { return; }
        MenuItem menuDone = menu.findItem(R.id.menu_done);
        menuDone.setTitle(AppComponents.getTrHelper().translate("general.done"));
        menuDone.setOnMenuItemClickListener(menuItem -> {
            saveFiltersAndPopBack();
            return true;
        });

        MenuItem menuClear = menu.findItem(R.id.menu_clear_all);
        menuClear.setTitle(AppComponents.getTrHelper().translate("filters.clear_all"));
        menuClear.setOnMenuItemClickListener(menuItem -> {
            // The emptied selection is saved and delivered back straight away, so clearing also
            // leaves the screen.
            filtersAdapter.selectedChoices.clear();
            filtersAdapter.notifyDataSetChanged();

            // Save filters immediately before return to first step fragment
            saveFiltersAndPopBack();

            return true;
        });

        // Tinted with the contrast palette's Primary color so icons match the toolbar.
        Themer.applyMenuIconTint(menu, ContrastModeColor.Primary);
    }

    /**
     * prepareForExit runs before the selection is read. The document is stored under the
     * FilterableNavFragment class-name key so the previous screen can read it from its
     * SavedStateHandle. Without a document the screen just pops, with no result.
     */
    private void saveFiltersAndPopBack() {

        viewHolder.prepareForExit();
        trackFilterEvent();

        NavController controller = NavHostFragment.findNavController(this);

        if (filtersDoc != null) {
            filtersDoc.setSelectedFilterChoices(filtersAdapter.selectedChoices);
            SavedStateHandle navBackStackEntry = controller.getPreviousBackStackEntry().getSavedStateHandle();
            navBackStackEntry.set("com.prirero.android.fragments.FilterableNavFragment", filtersDoc);
        }
        controller.popBackStack();
    }

    /**
     * The event is built on every exit, but tracked only when AnalyticsTracker.shouldTrack accepts
     * it.
     */
    private void trackFilterEvent() {
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        FilterEvent filterEvent = new FilterEvent(true, isAFilterModified);
        if (AnalyticsTracker.shouldTrack(filterEvent)) {
            tracker.track(filterEvent);
        }
    }

    protected FiltersDocument getFiltersDoc() {
        // Returns null when filterArgs was given no document.
        return (FiltersDocument) getArguments().getSerializable("doc_of_filters_with_choices");
    }

    protected String getFilteringFragmentId() {
        return getArguments().getString("nav_fragment_under_filtering_id");
    }
}
