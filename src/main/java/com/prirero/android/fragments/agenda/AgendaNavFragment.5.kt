package com.prirero.android.fragments.agenda

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.viewpager.widget.ViewPager
import com.prirero.android.R
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.agenda.DayInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.CalendarView
import common.DocumentNavView
import common.ErrorLogger
import common.ImageLoader
import common.NavView
import common.ResourceHelper

/**
 * Hosts/pages of agenda calendars with matching categories.
 */
@Keep
class AgendaNavFragment : NavFragment<AgendaNavDoc, NavView>(), CalendarView.DayListener,
        AgendaProvider {

    private val eventNavListener = EventNavListener

    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private var filterCategories: ArrayList<FilterCategory>? = null
    var calendarInfo: CalendarInfo? = null
    private lateinit var pagerOffset: IntArray // number of disabled days up to each day index

    private var dayCalendarIndices = ArrayList<Int>() // day indices of the enabled days, by page

    val emptyStateData: AgendaNavDoc.EmptyStateData get() = (navDoc as AgendaNavDoc).emptyState

    var isInOfflineMode = false
        private set

    override fun getLayoutId() = R.layout.agenda_nav_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.findViewById<View>(R.id.filterBtn)?.run {
            visibility = if (hasFilters()) View.VISIBLE else View.GONE
            setOnClickListener { showFilters() }
        }

        // Paired with forgetNavTarget in destroy so the shared listener drops this fragment.
        eventNavListener.listenNavTarget(this)
    }

    override fun destroy() {
        eventNavListener.forgetNavTarget(this)
        super.destroy()
    }

    override fun handleOrientationChange(isLandscape: Boolean) {
        // resize the form only when it is shown
        if (isFormShownAndVisible) {
            formFragment?.let { resizeForm(isLandscape, it) }
        }
    }

    override fun init(arguments: Bundle?) {
        super.init(arguments)

        // Offline mode holds exactly when the arguments carry an object id.
        isInOfflineMode = arguments != null && arguments.containsKey(Constants.OBJECT_ID_KEY)

        val animSpeed = null
        val animation = ""
        val commonAnims = arrayOf(Animation(animation, animSpeed), Animation(animation, animSpeed))
        pageTransition = commonAnims
        formTransition = commonAnims

        hideForm(false) // hide form if it was shown
    }

    override fun initViews(container: View) {
        super.initViews(container)

        navView?.run {
            pageIndicators.clear()
            pageIndicators.add(findViewById<View>(R.id.page1))
            pageIndicators.add(findViewById<View>(R.id.page2))

            presetTabText(R.id.tv_tab1)
            presetTabText(R.id.tv_tab2)
            presetTabText(R.id.tv_tab3)
        }
    }

    override fun hasAction(actionId: String) = when (actionId) {
        AgendaNavInitialiser.FILTERS_ACTION -> pagerAdapter?.hasFilters()
        else -> false
    } ?: false

    override fun acceptIntent(action: String?, data: Uri?, extras: Bundle?): Boolean {
        if (!super.acceptIntent(action, data, extras)) {
            when (action) {
                Actions.JOIN_EVENT_PROFILES -> {
                    val calendars = calendarInfo?.calendarsList
                    if (calendars != null) {
                        acceptEventProfileJoinIntent(data, extras, calendars)
                    } else {
                        // Calendars have not loaded yet, so the intent is queued rather than
                        // dropped.
                        queueIntentData(action, data, extras)
                    }
                }
                else -> return false // this intent wasn't used by this fragment
            }
        }
        // Reached when super accepted the intent or the join intent was handled or queued.
        return true
    }

    override fun getAgendaEntries(day: Int) = pagerAdapter?.getAgendaEntries(day)?.toList()

    override fun refreshAgendas(day: Int) {
        pagerAdapter?.run {
            refreshAgendas(day)
        }
    }

    override fun refreshAgenda(tag: String) {
        pagerAdapter?.run {
            refreshAgenda(tag)
        }
    }

    override fun refreshAgendasData() {
        pagerAdapter?.run {
            // With no calendar info yet, this returns from run and does nothing.
            initAgendasData(calendarInfo ?: return)
        }
    }

    override fun refreshNotifications() {
        pagerAdapter?.run {
            refreshNotifications()
        }
    }

    override fun isStillValid(): Boolean {
        val filterCategoriesDs = (navDoc as AgendaNavDoc).filtersDs
        // Without an enabled filter source, or in offline mode, the fragment stays valid;
        // otherwise validity comes from a distinct primary nav doc, and is false without one.
        return if (filterCategoriesDs == null || !filterCategoriesDs.isEnabled() || isInOfflineMode) {
            // valid when no filter source is defined or in offline mode
            true
        } else {
            val primaryNavDoc = primaryNavDoc
            // The identity check keeps this fragment from asking itself, which would recurse
            // without end.
            if (primaryNavDoc != null && primaryNavDoc !== this) {
                primaryNavDoc.isStillValid
            } else {
                false
            }
        }
    }

    override fun isActionAllowed(action: String): Boolean {
        return when (action) {
            Actions.MY_PROFILE, Actions.JOIN_EVENT_PROFILES -> {
                (navDoc as AgendaNavDoc).calendarsDs?.isEnabled() == true
            }

            else -> super.isActionAllowed(action)
        }
    }

    private fun showFilters() {
        if (isDataReady) {
            when (getCurrentState()) {
                TimelineNavState.STATE_AGENDA -> {
                    if (hasFilters()) {
                        navigate(AgendaNavInitialiser.FILTERS_TRANSITION, null)
                    }
                }
            }
        }
    }

    private fun hasFilters(): Boolean {
        val filtersDs = (navDoc as AgendaNavDoc).filtersDs
        return filtersDs != null && filtersDs.isEnabled()
    }

    override fun loadData(arguments: Bundle?, force: Boolean) {
        // load calendars and data from cache
        (navDoc as AgendaNavDoc).run {
            // Both reads use the cache only; the data source is read only when enabled.
            calendarsDs?.load(arguments, this@AgendaNavFragment, CacheControlMode.CACHE_ONLY)
            if (dataSource.isEnabled()) {
                dataSource.load(arguments, this@AgendaNavFragment, CacheControlMode.CACHE_ONLY)
            }
        }
    }

    override fun onCalendarInfoLoadedFromDs(info: CalendarInfo?, force: Boolean, fromFilters: Boolean) {
        calendarInfo = info
        onCalendarInfoLoaded(true, force, fromFilters)
    }

    override fun onCalendarInfoLoadedFromNet(info: CalendarInfo?, force: Boolean, fromFilters: Boolean) {
        calendarInfo = info
        onCalendarInfoLoaded(false, force, fromFilters)
    }

    private fun onCalendarInfoLoaded(loadedFromDs: Boolean,
                                     force: Boolean,
                                     fromFilters: Boolean) {
        // pagerOffset[i] counts the disabled days among days 0..i. For enabled flags [true, false,
        // true], dayCalendarIndices becomes [0, 2] and pagerOffset becomes [0, 1, 1]. Only enabled
        // days get a page.
        pagerOffset = IntArray(calendarInfo!!.days.size)

        // Build the page index to day index mapping and count disabled days per day index
        dayCalendarIndices = ArrayList()
        var disabledDays = 0
        var pageIndex = 0
        // totalPages is the day count; each loop index is a day index.
        val totalPages = calendarInfo!!.days.size
        while (pageIndex < totalPages) {
            if (!(calendarInfo!!.days[pageIndex] as DayInfo).isEnabled) {
                disabledDays++
            } else {
                dayCalendarIndices.add(pageIndex)
            }

            pagerOffset[pageIndex] = disabledDays
            pageIndex++
        }

        // An empty days list also lands here, since 0 disabled equals 0 days. The early return
        // skips loadDaysIfReady and notifyReady.
        if (disabledDays == calendarInfo!!.days.size) {
            // all days are disabled, show empty state
            navView?.content?.calendar?.visibility = View.GONE

            navView?.run {
                val emptyState = this@AgendaNavFragment.emptyStateData
                val icon = emptyState.icon
                if (icon != null) {
                    val imagePath = try {
                        // An empty icon string makes icon[0] throw. The catch reports it and
                        // returns from onCalendarInfoLoaded, because run is inline, so the label
                        // is left unset.
                        if (icon.contains("://") || icon[0] == '/') {
                            icon
                        } else {
                            // A relative icon path is resolved against the current event's node
                            // URL.
                            ResourceHelper.currentEvent().event.nodeUrl + "/" + icon
                        }
                    } catch (e: Exception) {
                        ErrorLogger.report(e)
                        return
                    }

                    content.emptyIcon.visibility = View.VISIBLE

                    ImageLoader.loadImageSimple(imagePath, content.emptyIcon)
                } else {
                    content.emptyIcon.visibility = View.GONE
                }

                var label = emptyState.label
                if (label != null && label.isNotEmpty()) {
                    content.emptyLabel.visibility = View.VISIBLE

                    label = ResourceHelper.translator().translate(label)
                    content.emptyLabel.text = label
                } else {
                    content.emptyLabel.visibility = View.GONE
                }
            }
            return

        } else {
            (navView as DocumentNavView<*>?)?.currentDocument().documentView?.visibility = View.GONE

            navView?.run {
                content.emptyIcon.visibility = View.GONE
                content.emptyLabel.visibility = View.GONE
            }

            // a single day needs no calendar
            if (calendarInfo!!.days.size == 1) {
                navView?.content?.calendar?.visibility = View.GONE

            } else {
                navView?.content?.calendar?.visibility = View.VISIBLE
                navView?.content?.calendar?.setDays(calendarInfo!!.days)
                navView?.content?.calendar?.setListener(this)
            }

            navView?.content?.calendar?.run {
                if (!fromFilters) {
                    // select the calendar's selected day once the view is laid out
                    post {
                        navView?.content?.calendar?.run {
                            val selectedDay = calendarInfo!!.selectedDay
                            adapter.notifyItemChanged(selectedIndex)
                            selectedIndex = selectedDay
                            adapter.notifyItemChanged(selectedIndex)
                            refresh()
                        }
                    }
                }
            }
        }

        // Only a cache load can start the pager here; a network load only replaces calendarInfo
        // and refreshes the views.
        if (loadedFromDs) {
            loadDaysIfReady(force)
        }

        ResourceHelper.notifyReady()
    }

    // Initializes the pager once calendar days are available and, unless offline, filters are loaded.
    private fun loadDaysIfReady(force: Boolean) {
        // A forced load rebuilds the pager even when days or filters are not ready.
        if (force) {
            initPager(true)

        } else if (calendarInfo?.days?.isNotEmpty() == true
                && (filterCategories != null || (navDoc as AgendaNavDoc).filtersDs?.isEnabled() !=
                        true || isInOfflineMode)) {
            // ready to init pager
            pagerAdapter?.onNavReady() ?: initPager()
        }
    }

    /**
     * Creates the pager adapter and selects the initial page.
     *
     * @param force boolean
     */
    private fun initPager(force: Boolean = false) {
        val parentFragmentActivity = activity ?: return

        // Use currentItem (what was displayed before) if possible
        val pagerSelectedIndex = contentView.viewPager?.currentItem ?: Constants.NO_POSITION
        // currentItem is a page position, not a day index. It is mapped back through
        // dayCalendarIndices and becomes NO_POSITION when it lies past the enabled days.
        val selectedIndex = if (pagerSelectedIndex != Constants.NO_POSITION) {
            getDayIndexForOffset(pagerSelectedIndex)
        } else {
            calendarInfo!!.selectedDay
        }

        refreshAgendasData()

        val startDate = calendarInfo!!.startDate
        val startDay = startDate?.let { DateHelper.getDay(startDate) }

        val pagerIndex = if (startDay != null) {
            pagerOffset?.get(startDay.index) ?: selectedIndex
        } else {
            selectedIndex
        }

        pagerAdapter = AgendaViewPagerAdapter(parentFragmentActivity, supportFragmentManager)

        // initializing adapter with other needed data
        pagerAdapter!!.onCalendarInfoLoaded(this, calendarInfo!!)

        // setting adapter to view pager
        contentView.viewPager.adapter = pagerAdapter
        contentView.viewPager.addOnPageChangeListener(OnPageChangeListener())

        if (view != null) {
            pagerAdapter!!.notifyDataSetChanged()
            // Posted so the page is set only after the adapter change has been applied to the
            // pager.
            contentView.viewPager.post {
                // Set the page after the adapter has been updated
                contentView.viewPager.currentItem = pagerIndex
                // The calendar is synced only with no start date and when selectedIndex is below
                // the number of enabled days.
                if (startDay == null && selectedIndex < dayCalendarIndices.size) {
                    // Update calendar with the selected index
                    val calendar = contentView.calendar
                    calendar?.adapter?.notifyItemChanged(calendar.selectedIndex)
                    contentView.calendar?.selectedIndex = selectedIndex
                }
            }
        }
    }

    /**
     * Maps a page position to its day index. For [0, 2], page 1 gives day 2, and page 2 gives
     * NO_POSITION.
     */
    private fun getDayIndexForOffset(pageIndex: Int) = if (pageIndex < dayCalendarIndices.size) {
        dayCalendarIndices[pageIndex]
    } else {
        Constants.NO_POSITION
    }

    override fun onDayClick(index: Int) {
        // A disabled day has no page, so indexOf then yields -1.
        contentView.viewPager.setCurrentItem(dayCalendarIndices.indexOf(index), true)
    }

    inner class OnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
            // show snackbar on page scrolling state change
            snackbarView?.msgView?.takeIf { it.shown }?.run { show() }
        }

        override fun onPageSelected(position: Int) {
            // Converts the page position to a day index before comparing it with the today and
            // tomorrow indices.
            val pageIndex = dayCalendarIndices[position]

            when (pageIndex) {
                Constants.INDEX_TODAY -> BIContentTracker.tapOnTodayArrow(navDoc.id)
                Constants.INDEX_TOMORROW -> BIContentTracker.tapOnTomorrowArrow(navDoc.id)
            }
        }
    }

    private fun presetTabText(labelId: Int) {
        // no tab text is preset
    }

    companion object {
        @JvmStatic
        val instance: AgendaNavFragment?
            get() = Ice.getApp().menuState.activeNav as? AgendaNavFragment
    }
}
