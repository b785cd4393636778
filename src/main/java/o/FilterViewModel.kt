package o

import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FilterViewModel(
    private val doc: NavDoc,
    private val filtersController: FiltersController = FiltersControllers.getDefault(),
) : BaseViewModel() {
    val dsPath: String = doc.remoteDs?.get("path") as? String ?: ""
    private val filtersPath = doc.remoteDsFilters?.get("path") as? String ?: ""
    private val mutableState = MutableStateFlow(FilterState.initial())
    val state = mutableState.asStateFlow()
    private var filterMap: MutableMap<String, List<String>> = mutableMapOf()
    var isReady = false

    init {
        ModelScopes.scopeOf(this).launch {
            // Without a filter list the coroutine stops and the state stays initial.
            val filterLinks = doc.remoteDsFilters?.get("filters") as? List<String> ?: return@launch
            mutableState.emit(FilterState.initial())
            val filterSet = filtersController.load(filtersPath, filterLinks)
            // Missing values for this data source give an empty map.
            filterMap =
                filtersController.values.value[dsPath]?.map?.toMutableMap() ?: mutableMapOf()
            if (filterSet != null) {
                // The state changes only when loading returned a set; the emitted map is a copy of
                // filterMap.
                mutableState.emit(FilterState.update(filterSet, FilterSet(filterMap.toMutableMap())))
            }
        }
    }

    class Factory(private val doc: NavDoc) : ModelProvider.Factory {
        override fun <T : BaseViewModel> create(c: Class<T>): T {
            return FilterViewModel(doc) as T
        }
    }
}
