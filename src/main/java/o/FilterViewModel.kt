/*
 * Loads the filter options for a navigation document and exposes them as UI state. On creation, a
 * coroutine reads the filter links, emits an initial state and loads the filter set through the
 * selection store. It then copies the stored selection for filterKey into selected and emits an
 * updated state.
 */
package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.models.navdoc.NavDoc
import common.FilterSelection as FilterSet
import common.FiltersController
import common.FiltersControllers
import common.FiltersState as FilterState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FilterViewModel(
    private val doc: NavDoc,
    val selectionStore: FiltersController = FiltersControllers.getDefault(),
) : BaseViewModel() {
    val filterKey: String = doc.remoteDs?.get("path") as? String ?: ""
    private val filtersPath = doc.remoteDsFilters?.get("path") as? String ?: ""
    val stateFlow = MutableStateFlow(FilterState.initial())
    val uiState = stateFlow.asStateFlow()
    var selected: MutableMap<String, List<String>> = mutableMapOf()
    var isDirty = false
    var isReady = false

    init {
        viewModelScope.launch {
            // Without a filter list, the coroutine ends before emitting, so uiState keeps its
            // first initial value.
            val filterLinks = doc.remoteDsFilters?.get("filters") as? List<String> ?: return@launch
            stateFlow.emit(FilterState.initial())
            val filterSet = selectionStore.load(filtersPath, filterLinks)
            // This replaces selected with a copy of the stored map for filterKey, or an empty map
            // when nothing is stored.
            selected =
                selectionStore.values.value[filterKey]?.map?.toMutableMap() ?: mutableMapOf()
            if (filterSet != null) {
                // The state changes only when loading returned a set; the emitted map is a copy of
                // selected.
                stateFlow.emit(FilterState.update(filterSet, FilterSet(selected.toMutableMap())))
            }
        }
    }

    class Factory(private val doc: NavDoc) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(c: Class<T>): T {
            // Builds the model with the default selection store, whatever class is requested.
            return FilterViewModel(doc) as T
        }
    }
}
