package com.prirero.android.fragments.agenda

import android.content.Intent
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import support.BusProvider
import support.EventSupport
import support.FragmentAgendaNavBinding
import support.LifecycleScopes
import support.LoadCallback

class AgendaNavFragment : NavFragment<AgendaNavDoc, FragmentAgendaNavBinding>(), AgendaProvider, EventSupport.EventExtensions {

    companion object

    private var dayLastNarrowingTimestamp: Long = 0

    private var pagerAdapter: AgendaViewPagerAdapter? = null

    private fun loadFiltersFromDs(callback: LoadCallback?) {
        LifecycleScopes.coroutineScopeOf(viewLifecycleOwner.lifecycle).launch {
            SourceLoader.forDataSource(navDoc!!.filtersDs, navDoc!!.id)
                    .load<List<FilterCategory>>()
                    .firstOrNull()
                    ?.let { filterCategories ->
                        setFilterCategories(ArrayList(filterCategories))
                        onFiltersLoaded(true, callback)
                    }
        }
    }

    private fun onFiltersLoaded(loadedFromDs: Boolean, callback: LoadCallback?) {
        if (loadedFromDs) {
            loadDaysIfReady(false)
        }

        // The callback runs whether or not days were reloaded.
        callback?.call()
    }

    private fun narrowResults() {
        // Without an adapter there is nothing to narrow, so the timestamp and broadcast are
        // skipped.
        if (pagerAdapter == null) {
            return
        }

        dayLastNarrowingTimestamp = System.currentTimeMillis()
        // Notify listeners that the agenda query has changed
        BusProvider.getInstance().sendBroadcast(Intent("queryUpdated"))
    }

}
