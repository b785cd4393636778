/*
 * Shows filter options as an expandable list of groups, lets the user toggle choices, and saves
 * the result before leaving the screen. Adapter click callbacks edit the view model's selected map
 * and push a copy of it into its stateFlow. The fragment collects uiState while started and
 * redraws the list from each FiltersState. Done stores a FilterSelection under filterKey and Clear
 * all removes that key; both then log an analytics event and pop the back stack. The binding and
 * the adapter callbacks exist only between onViewCreated and onDestroyView.
 */
package com.prirero.android.fragments.paginatedlist.filters

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.prirero.android.R
import com.prirero.android.databinding.FragmentRemoteFilterBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.FilterEvent
import kotlinx.coroutines.flow.update
import o.AnalyticsTracker
import common.FilterSelection
import common.FiltersAdapter
import common.FiltersState
import common.TranslationHelper
import o.FilterViewModel as RemoteFiltersViewModel
import o.setVisibleOrGone

class RemoteFiltersFragment : NavFrg<NavDoc>(R.layout.fragment_remote_filter) {

    companion object {
        @JvmStatic
        fun bundleFromNavDoc(screenData: NavDoc): Bundle = bundleOf("nav_doc" to screenData)
    }

    private var binding: FragmentRemoteFilterBinding? = null
    /**
     * Throws NullPointerException if called before onViewCreated or after onDestroyView, because
     * binding is null then.
     */
    private fun requireBinding() = binding!!

    /**
     * The factory receives navDoc, so the view model is built from the screen data this fragment
     * was opened with.
     */
    private val viewModel: RemoteFiltersViewModel by viewModels {
        RemoteFiltersViewModel.Factory(navDoc)
    }

    /**
     * Created on first use and kept for the fragment's whole life, so it outlives each view; this
     * is why onDestroyView detaches its callbacks.
     */
    private val filtersAdapter by lazy { FiltersAdapter(contrastModeHelper) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call, onCreateOptionsMenu is never invoked and the Done and Clear all items
        // never appear.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        clearMenu()
        super.onCreateOptionsMenu(menu, inflater)
        inflateActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentRemoteFilterBinding.bind(view)
        themeUIForContrastMode(requireBinding())

        requireBinding().filtersList.setAdapter(filtersAdapter)

        filtersAdapter.apply {
            // Tapping a group empties that group's selection but leaves isDirty unchanged. The map
            // is copied so later edits to selected do not change the state already emitted.
            onGroupClick = { groupName ->
                viewModel.selected[groupName] = listOf()
                viewModel.stateFlow.update { it.copy(children = viewModel.selected.toMutableMap()) }
            }
            // Toggles one option. If a group holds ["Red"], tapping Red gives [] and tapping Blue
            // gives ["Red", "Blue"]. If the group has no entry yet, tapping Blue gives ["Blue"].
            // Removing the last option leaves an empty list rather than deleting the key.
            onChildClick = { groupName, selectionString ->
                viewModel.isDirty = true
                val selected = viewModel.selected[groupName]?.toMutableList()
                if (selected != null) { // If something was previously selected.
                    if (selected.contains(selectionString)) {
                        selected.remove(selectionString)
                    } else {
                        selected.add(selectionString)
                    }
                    viewModel.selected[groupName] = selected
                    viewModel.stateFlow.update { it.copy(children = viewModel.selected.toMutableMap()) }
                } else {
                    viewModel.selected[groupName] = listOf(selectionString)
                    viewModel.stateFlow.update { it.copy(children = viewModel.selected.toMutableMap()) }
                }
            }
        }

        // Collection is tied to the view lifecycle, so handleState only runs while the binding
        // exists.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiState.collect { state ->
                handleState(state)
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        filtersAdapter.apply {
            onGroupClick = null
            onChildClick = null
        }
        super.onDestroyView()
    }

    private fun handleState(state: FiltersState): Unit = with(requireBinding()) {
        loadingProgressBar.setVisibleOrGone(state.isLoading)
        filtersAdapter.run {
            // Both lists are replaced in full and the whole list is redrawn. Groups are expanded
            // only after this, so groupCount counts the new groups.
            groups = state.groups.entries.toList()
            children = state.children.entries.toList()
            notifyDataSetChanged()
        }
        (0 until filtersAdapter.groupCount).takeIf { state.expandAll }?.forEach {
            // Expand every group when the state asks for it.
            filtersList.expandGroup(it)
        }
    }

    private fun inflateActionBar() {
        // If no menu is returned, no items, titles or tint are set.
        val menu = inflateMenu(R.menu.filters_menu) ?: return
        menu.findItem(R.id.menu_done).apply {
            title = TranslationHelper
                .getInstance()
                .translate("general.done")
            setOnMenuItemClickListener {
                with(viewModel) {
                    val selection = FilterSelection(selected)
                    // The stored map is copied and given a new entry for filterKey, so the flow
                    // emits a new value instead of mutating the old one.
                    selectionStore.selections.update { current ->
                        current.toMutableMap().apply { put(filterKey, selection) }
                    }
                }
                saveFiltersAndPopBack()
                true
            }
        }

        menu.findItem(R.id.menu_clear_all).apply {
            title = TranslationHelper
                .getInstance()
                .translate("filters.clear_all")
            setOnMenuItemClickListener {
                with(viewModel) {
                    // Resets the local selection and removes the stored entry, so Clear all drops
                    // this key entirely instead of saving an empty selection.
                    selected = mutableMapOf()
                    selectionStore.removeSelection(filterKey)
                }
                saveFiltersAndPopBack()
                true
            }
        }

        Themer.applyMenuIconTint(menu, ContrastModeColor.Primary)
    }

    private fun saveFiltersAndPopBack() {
        trackFilterEvent()
        findNavController().popBackStack()
    }

    private fun trackFilterEvent() {
        val analytics = AnalyticsTracker.getInstance()
        // Both Done and Clear all pass true. isDirty is set only by option clicks, so a screen
        // left after group taps alone reports false.
        val resetEvent: Event = FilterEvent(true, viewModel.isDirty)
        if (AnalyticsTracker.shouldTrack(resetEvent)) {
            analytics.track(resetEvent)
        }
    }

    private fun themeUIForContrastMode(binding: FragmentRemoteFilterBinding) {
        // Only non-default appearances change anything. The container and the list both get
        // Background3, with black as the fallback.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            binding.filtersCL.setBackgroundColor(
                contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK)
            )
            binding.filtersList.setBackgroundColor(
                contrastModeHelper.getColor(ContrastModeColor.Background3, Color.BLACK)
            )
        }
    }
}
