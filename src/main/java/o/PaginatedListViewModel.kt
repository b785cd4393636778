package o

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import common.FilterSelection
import common.FiltersController
import common.FiltersControllers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * A remote list's pages for its search query and filters, reloaded when either changes. The filters are
 * the ones the filters screen keeps in the app's filters controller under the list's data source path.
 */
class PaginatedListViewModel(
    private val doc: DecoratedNavDoc,
    private val api: NavDocApi = NavDocApi(),
    controller: FiltersController = FiltersControllers.getDefault(),
) : ViewModel() {
    private val path: String = doc.remoteDs?.get("path") as? String ?: ""

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    val filtersHolder = FiltersHolder(controller, path)

    val filterState: StateFlow<FilterState> = filtersHolder.selectedFilters
        .map { FilterState(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, FilterState(filtersHolder.selectedFilters.value))

    val refreshRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    val invalidateRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val pendingInvalidation = Channel<Unit>(Channel.CONFLATED)

    /**
     * The list's refresh requests and each change of query or filters, kept until the list's view collects them,
     * so that a change made on the filters screen reloads the list once it is back.
     */
    val invalidations: Flow<Unit> = pendingInvalidation.receiveAsFlow()

    val isRefreshing: StateFlow<Boolean> = merge(refreshRequests, invalidateRequests.map { false })
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** One pager; each new source, made when the list is invalidated, asks with the current query and filters. */
    val state: StateFlow<State> = Pager(PagingConfig(pageSize = PAGE_SIZE)) {
        NavDocPagingSource(doc, api, path, query.value, filterState.value.selectedFilters)
    }.flow
        .cachedIn(viewModelScope)
        .map { State(false, it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, State(true, null))

    init {
        filtersHolder.keepIn(controller, path).launchIn(viewModelScope)
        merge(invalidateRequests, combine(query, filterState) { _, _ -> }.drop(1))
            .onEach { pendingInvalidation.trySend(Unit) }
            .launchIn(viewModelScope)
    }

    fun updateQuery(query: String) {
        _query.value = query
    }

    data class FilterState(val selectedFilters: Map<String, List<String>>)

    data class State(val isLoading: Boolean, val items: PagingData<BaseRowInfo>?)

    /** The list's chosen filters, in step with the controller's entry for the list's path both ways. */
    class FiltersHolder(controller: FiltersController, key: String) {
        val selectedFilters = MutableStateFlow(controller.values.value[key]?.map.orEmpty())

        internal fun keepIn(controller: FiltersController, key: String): Flow<Any> = merge(
            controller.values.onEach { selectedFilters.value = it[key]?.map.orEmpty() },
            selectedFilters.onEach { filters ->
                if (filters.isEmpty()) controller.removeSelection(key)
                else controller.selections.update { it + (key to FilterSelection(filters)) }
            },
        )
    }

    class Factory(private val doc: DecoratedNavDoc) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(c: Class<T>): T {
            return PaginatedListViewModel(doc) as T
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
