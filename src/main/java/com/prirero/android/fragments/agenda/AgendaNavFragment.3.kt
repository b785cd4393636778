package com.prirero.android.fragments.agenda

import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import o.AgendaNavView
import o.DayStrip
import o.ScannerViewModelhandleScan31
import o.currentSettings
import o.ensureFiltersReady

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), DayStrip.Host, AgendaProvider {

    private var searchText: String? = null // local copy of current search text

    private var calendarInfo: CalendarInfo? = null
    private var filterCategories: ArrayList<FilterCategory>? = null
    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private lateinit var pagerOffset: IntArray
    var dayCalendarIndices: ArrayList<Int>? = ArrayList()
        private set
    private var screenOrientation = 0

    companion object

    /**
     * Subscribe to changes of the filter categories passed back through the saved state handle
     */
    private fun subscribeToFilters() {
        // Offline mode takes no filter results.
        if (isInOfflineMode) return

        val previousBackStackEntry = NavHostFragment.findNavController(this).backQueue.lastOrNull()
        if (previousBackStackEntry != null) {
            val savedStateHandle = previousBackStackEntry.savedStateHandle
            val liveData = savedStateHandle?.getLiveData<ArrayList<FilterCategory>>("FiltersCategory")
            // Bound to the view lifecycle, so the observer is dropped with the view; the count and
            // narrowed results are updated before the views refresh.
            liveData?.observe(viewLifecycleOwner) {
                setFilterCategories(it)
                numberOfSelectedFilters = getNumberOfSelectedFilters()
                narrowResults()
                updateViews(true)
            }
        }
    }

    private fun updateViews(onFiltersChanged: Boolean = false) {
        ensureFiltersReady()

        // Rebuild when the calendar, the online filters or the adapter is missing, or filters
        // changed; otherwise reuse what is loaded.
        if (calendarInfo == null || (filterCategories == null && !isInOfflineMode) || pagerAdapter == null || onFiltersChanged) {
            navView?.refresh()

            // A filter change always reloads the calendar, even if one is cached.
            if (calendarInfo == null || onFiltersChanged) {
                loadCalendarFromDs(false, onFiltersChanged)
            } else {
                onCalendarInfoLoaded(false, false, onFiltersChanged)
            }

            if (filterCategories == null) {
                loadFiltersFromDs(null)
            } else {
                onFiltersLoaded(false, null)
            }
        } else {
            onCalendarInfoLoaded(false, false, false)
            initPager()
        }

        restoreSearchTextEventually()

        navView?.binding?.composeView?.takeIf { !currentSettings().isComposeContentDisabled() }?.apply {
            setViewCompositionStrategy(ScannerViewModelhandleScan31.BuiltInFictitiousFunctionClassFactory)
            setContent {
                AgendaFragmentContent()
            }
        }

        navView?.binding?.swipeRefresh?.apply {
            setOnRefreshListener {
                onReloadTriggered()
            }
        }

        updateFilterChip()
    }

    /**
     * Convenience function for providing the total number of selected filters.
     */
    private fun getNumberOfSelectedFilters(): Int =
        filterCategories?.flatMap { it.options }?.filter { it.isSelected }?.size ?: 0

    override fun onStart() {
        super.onStart()
        requireView().tag = "with_pager"
        screenOrientation = resources.configuration.orientation
    }

    private fun initPager(forceNewAdapter: Boolean = false) {
        // An existing adapter is kept unless a new one is forced.
        if (pagerAdapter == null || forceNewAdapter) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }

        navView?.binding?.viewPager?.adapter = pagerAdapter
        // Page index is the selected day minus its offset, e.g. selectedDay 5 with pagerOffset[5]
        // = 2 opens page 3; needs calendarInfo set and pagerOffset initialised with an entry for
        // that day.
        navView?.binding?.viewPager?.currentItem = calendarInfo!!.selectedDay - pagerOffset[calendarInfo!!.selectedDay]
        navView?.binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // update day strip
                navView?.binding?.dayStrip?.apply {
                    // dayCalendarIndices maps a pager position to a day strip index; the old and
                    // new indices are both notified so each row redraws.
                    val indices: ArrayList<Int> = dayCalendarIndices!!
                    val newIndex = indices[position]
                    adapter.notifyItemChanged(this.selectedIndex)
                    this.selectedIndex = newIndex
                    adapter.notifyItemChanged(this.selectedIndex)
                    refreshSelection()
                }
                calendarInfo!!.selectedDay = position
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The pager's own state is not restored, so the current item always comes from
        // calendarInfo.selectedDay.
        navView?.binding?.viewPager?.isSaveEnabled = false // Don't save the ViewPager state
    }

    /**
     * Falls back to the nav doc's search term when no search text is set.
     */
    private fun restoreSearchTextEventually() {
        if (searchText.isNullOrEmpty()) {
            searchText = navDoc!!.searchTerm
        }
    }

}
