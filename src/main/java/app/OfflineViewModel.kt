/*
 * Keeps Compose state for an offline screen. On creation it reads the repository's current event
 * and builds one row list: tab bar items first, then the item rows the offline repository accepts.
 * It also takes the event's offline banner URL. refresh() turns a loading flag on around a
 * connection check. The nested Factory builds the view model from dependencies supplied by
 * Injection.
 */
package app

import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import common.ConnectionStateProvider
import common.OfflineDataRepository
import core.PrireRoRepository as FeedVideoRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import o.Injection
import o.parseRow
import o.parseRows

class OfflineViewModel(
    private val repository: FeedVideoRepository,
    private val offlineDataRepository: OfflineDataRepository,
    private val connectionStateProvider: ConnectionStateProvider,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * init replaces the banner and rows, and refresh() toggles loading.
     */
    val state = mutableStateOf(
            FeedVideoState(
                    loading = false,
                    bannerUrl = "",
                    rows = emptyList()
            )
    )

    init {
        // Tab bar items come first, followed by the item rows that are available offline.
        viewModelScope.launch {
            // When there is no event, the state keeps its initial values and nothing retries
            // later.
            repository.event?.let { event ->
                val rawRows = repository.parseRows()
                // Rows that are not ItemRow are dropped, and a null parse result gives an empty
                // list.
                val rows = rawRows?.filterIsInstance<ItemRow>()?.filter { offlineDataRepository.accepts(it) } ?: emptyList()
                // Entries under "items" that fail to parse or are not TabBarItemRow are skipped. A
                // missing or wrongly typed "items" value gives an empty list.
                val topBarRows =
                    ((repository.event?.bottomBarItems?.get("items") as? List<Map<*, *>>)?.mapNotNull { parseRow(it as Map<String, Any?>) }
                        ?.filterIsInstance<TabBarItemRow>()) ?: emptyList()
                // copy keeps the current loading flag, so a refresh() already running is not
                // reset.
                state.value =
                    state.value.copy(
                        bannerUrl = event.offlineBannerUrl,
                        rows =
                        ArrayList<Row>().apply {
                            addAll(topBarRows)
                            addAll(rows)
                        }
                    )
            }
        }
    }

    fun refresh() {
        // The flag is set before the coroutine starts, so the UI sees loading at once.
        state.value = state.value.copy(loading = true)
        viewModelScope.launch {
            connectionStateProvider.checkConnection()
            // Keep the loading state visible for a fixed time after the check.
            delay(2000)
            // If refresh() calls overlap, each one clears the flag when its own delay ends.
            state.value = state.value.copy(loading = false)
        }
    }

    class Factory(
        ownerlet: SavedStateRegistryOwner,
        args: Bundle?,
    ) : AbstractSavedStateViewModelFactory(ownerlet, args) {
        /**
         * key and modelClass are not checked; the unchecked cast holds only when OfflineViewModel
         * is the class requested.
         */
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle,
        ): T {
            val repository: FeedVideoRepository = Injection.prireRoRepository()
            val offlineDataRepository = Injection.offlineDataRepository()
            val connectionStateProvider = Injection.connectionStateProvider()
            val viewModel = OfflineViewModel(repository, offlineDataRepository, connectionStateProvider, handle)
            return viewModel as T
        }
    }
}
