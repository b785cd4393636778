/*
 * Exposes one day's agenda rows as a paged stream, built by a Pager that makes a
 * SessionsPagingSource from the provider, the first page map and the offline flag. The stream is
 * cached in the view model's scope, so collectors share loaded pages until it is cleared; the
 * nested factory passes the same three values in.
 */
package com.prirero.android.fragments.agenda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.Flow

class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>,
    val isInOfflineMode: Boolean
) : ViewModel() {

    // Page size comes from the first page's "limit" entry, 50 when it is missing or not an Int
    val pageSize = (firstPage["limit"] as? Int) ?: 50

    /**
     * Prefetch distance is a quarter page by integer division, so 50 gives 12, and the first load
     * is one page instead of Paging's default of three.
     */
    val flow: Flow<PagingData<BaseAgendaRowInfo>> = Pager(
        config = PagingConfig(
            pageSize = pageSize,
            prefetchDistance = pageSize / 4,
            enablePlaceholders = false,
            initialLoadSize = pageSize
        ),
        pagingSourceFactory = { SessionsPagingSource(agendaProvider, firstPage, isInOfflineMode) }
    ).flow.cachedIn(viewModelScope)

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>,
        private val isInOfflineMode: Boolean
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The requested class is not checked; this view model is returned for any request.
            return AgendaDayViewModel(agendaProvider, firstPage, isInOfflineMode) as T
        }
    }
}
