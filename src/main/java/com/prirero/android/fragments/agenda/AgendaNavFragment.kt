/*
 * Runs the agenda screen: it loads a calendar of days, maps the enabled days to view-pager pages,
 * and keeps a day strip, the pager, filters and search in step. Online, calendar data comes from a
 * SourceLoader data source (enum params, an on-device script action, a cached or fresh GET, or a
 * POST); offline, it comes from the current event's offline agenda. Every load ends in
 * onCalendarInfoLoaded, which rebuilds dayCalendarIndices and pagerOffset, and loadDaysIfReady
 * builds the pager once days exist and filters are loaded, disabled or skipped offline. Filter and
 * search changes stamp dayLastNarrowingTimestamp and broadcast "queryUpdated", and pages read the
 * state back through getFilters, getSearchText and getFirstPage. Server notifications are re-sent
 * as local row or slot broadcasts.
 */
package com.prirero.android.fragments.agenda

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.SearchView
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import java.lang.reflect.Method
import shared.AgendaNavView
import common.CipherState
import o.NetworkUtils
import shared.NotificationHub
import o.ReflectionCache
import o.Injection
import o.PrireRoApplication
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.DayInfo
import common.AgendaNavContract
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import androidx.fragment.app.Fragment
import common.CalendarView as DayStrip
import o.currentSettings
import o.ensureFiltersReady
import android.os.Process
import androidx.lifecycle.asLiveData
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.fragments.agenda.AgendaNavContent
import common.AppLog
import o.FragmentCallbacks
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import android.net.Uri
import androidx.annotation.Keep
import common.CalendarView
import common.DocumentNavView
import app.ImageLoader
import common.NavView
import android.content.Intent
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import support.EventSupport
import com.prirero.android.databinding.FragmentAgendaNavBinding
import java.lang.Runnable as LoadCallback
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.EditorInfo
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.utils.analytics.events.AgendaFiltersOpenEvent
import com.prirero.android.utils.analytics.events.Event
import java.io.Serializable
import java.util.ArrayList
import o.AnalyticsTracker
import o.DeviceUtils
import o.Filterable
import androidx.core.view.MenuItemCompat as MenuItemHelper
import com.prirero.android.databinding.FragmentAgendaNavBinding as NavViewBinding
import common.TranslationHelper as TranslationStrings
import android.content.Context
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.utils.analytics.events.AgendaSearchEvent
import java.util.HashMap
import common.CalendarView as DayPicker
import common.NavReloadReceiver as DocumentReloadReceiver
import common.ErrorReporter
import com.prirero.android.fragments.agenda.AgendaFragmentContent
import com.prirero.android.PrireRoActivity as NavActivity
import com.prirero.android.contentupdates.hasUpdates
import androidx.localbroadcastmanager.content.LocalBroadcastManager as LocalBroadcaster

/**
 * Hosts/pages of agenda calendars with matching categories. It loads its CalendarInfo from the
 * nav doc's calendar data source or, offline, from the event's offline agenda.
 */
@Keep
class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(),
    NotificationHub.Listener,
    AgendaProvider,
    AgendaNavContract.AgendaNavListener,
    DayStrip.Host,
    FragmentCallbacks.Listener,
    CalendarView.DayListener,
    EventSupport.EventExtensions,
    Filterable,
    DayPicker.OnDayPickedListener {

    private var screenOrientation: Int = 0
    /**
     * Menu items and the search widget are looked up in setNavMenu and initSearchView and stay
     * null until the options menu has been built.
     */
    private var searchItem: MenuItem? = null
    private var filtersMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    /**
     * The active query. It is restored from saved state, falls back to the nav doc's searchTerm
     * when empty, and is read by getSearchText and getEmptyStateData to pick the no-results state.
     */
    private var searchText: String? = null

    /**
     * Stays null until a calendar load finishes. initPager, onDayPicked and the page-change
     * listener dereference it with !!, so they must only run after a load.
     */
    internal var calendarInfo: CalendarInfo? = null
    /**
     * For each day index, the count of disabled days up to and including that day, so page = day -
     * pagerOffset[day]. Example: days enabled, disabled, enabled give [0, 1, 1], and day 2 maps to
     * page 1. It is lateinit and is first assigned in onCalendarInfoLoaded.
     */
    private lateinit var pagerOffset: IntArray
    /**
     * Cached count of selected filter options. Only subscribeToFilters recomputes it, and it
     * drives the filter chip and the menu icon.
     */
    private var numberOfSelectedFilters: Int = 0
    /**
     * Null until initPager runs. narrowResults, hasAction and the refresh methods do nothing while
     * it is null.
     */
    private var pagerAdapter: AgendaViewPagerAdapter? = null
    /**
     * Wall-clock millis of the last narrowResults call, exposed to hosts through
     * getLastNarrowingTimestamp so they can tell whether their data predates the latest filter or
     * search change.
     */
    private var dayLastNarrowingTimestamp: Long = 0
    /**
     * Page index to day index, holding enabled days only. Example: days enabled, disabled, enabled
     * give [0, 2], so page 1 shows day 2.
     */
    private var dayCalendarIndices = ArrayList<Int>()
    /**
     * The starting value comes from the network state when the fragment is constructed. init
     * replaces it from the arguments, and onCreate replaces it from saved state.
     */
    private var isInOfflineMode: Boolean = !NetworkUtils.isOnline()
    /**
     * Null means the filters have not been loaded yet. An empty list means they loaded with no
     * categories; loadDaysIfReady and updateViews tell the two cases apart.
     */
    private var filterCategories: ArrayList<FilterCategory>? = null

    fun getFilterCategories(): ArrayList<FilterCategory>? {
        return filterCategories
    }

    fun getDayLastNarrowingTimestamp(): Long {
        return dayLastNarrowingTimestamp
    }

    fun getDayCalendarIndices(): ArrayList<Int> {
        return dayCalendarIndices
    }

    /**
     * Replaces the list wholesale. onCalendarInfoLoaded builds a fresh list on every load, so a
     * value set here lasts only until the next calendar load.
     */
    fun setDayCalendarIndices(dayCalendarIndices: ArrayList<Int>) {
        this.dayCalendarIndices = dayCalendarIndices
    }

    fun setDayLastNarrowingTimestamp(dayLastNarrowingTimestamp: Long) {
        this.dayLastNarrowingTimestamp = dayLastNarrowingTimestamp
    }

    /**
     * Only stores the list. The selected count, the chip and the pager are not refreshed here;
     * subscribeToFilters does that after calling this.
     */
    fun setFilterCategories(filterCategories: ArrayList<FilterCategory>?) {
        this.filterCategories = filterCategories
    }

    /**
     * A shared listener so the chip reuses one instance across updateFilterChip calls. It opens
     * the filter screen with the current categories.
     */
    private val chipClickListener = View.OnClickListener {
        showFiltersFragment()
    }

    companion object {
        private var mixCounter: Int = 0
        private var mixRemainder: Int = 0
        @JvmStatic
        val instance: AgendaNavFragment?
            get() = Ice.getApp().menuState.activeNav as? AgendaNavFragment
        private val encodedBytes: ByteArray = byteArrayOf()
        private var seed: Long = 0

        private var stateCounter = 0
        private var stateIndex = 0

        @JvmStatic
        fun initSeed() {
            // Sets the companion-level seed. The companion's init block calls this when the class
            // is first loaded.
            seed = -229722711262519038L
        }

        // Builds a string from a start value and the running differences in encodedBytes.
        @JvmStatic
        private fun decryptString(x: Byte, y: Byte, s: Short, result: Array<Any?>) {
            // The first output byte comes from s, and each later byte subtracts the next
            // encodedBytes entry, starting at the index derived from y, from the running value. x
            // sets the length to x*4+1 bytes, so with x = 0 only the start byte is written and
            // encodedBytes is never read.
            var slotId = (s * 4) + 117
            var idx = (y * 3) + 4
            val buffer = ByteArray((x * 4) + 1)
            var i = 0
            buffer[i++] = slotId.toByte()
            if (i != buffer.size) {
                var keystream = encodedBytes[idx].toInt()
                while (true) {
                    slotId -= keystream
                    idx++
                    buffer[i++] = slotId.toByte()
                    if (i == buffer.size) {
                        break
                    }
                    keystream = encodedBytes[idx].toInt()
                }
            }
            // ISO-8859-1 maps each byte to the char with the same code, so the string has exactly
            // buffer.size characters.
            result[0] = String(buffer, Charsets.ISO_8859_1)
        }

        @JvmStatic
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            @Suppress("UNCHECKED_CAST")
            throw thrown as T
        }

        /**
         * onStart sets this tag on the fragment's root view.
         */
        const val WITH_PAGER_TAG = "with_pager"

        /**
         * Local broadcast action for row updates. onNotificationData uses the same string as a
         * literal when it forwards "rows:update" notifications.
         */
        const val AGENDA_DAY_UPDATE = "rowsUpdated"

        /**
         * narrowResults broadcasts this action whenever filters or the search text change.
         */
        const val AGENDA_QUERY_UPDATE = "queryUpdated"

        /**
         * Local broadcast action that onNotificationData sends for "agenda:reload-slot"
         * notifications.
         */
        const val AGENDA_SLOT_RELOAD = "slotUpdated"

        /**
         * The notification types handled in onNotificationData; any other type is dropped there.
         */
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"

        const val RELOAD_ON_UPDATE = "rows:update"

        /**
         * Argument keys. IS_IN_OFFLINE_MODE has the same value as the saved-state key used in
         * onCreate and onSaveInstanceState.
         */
        const val KEY_PAGINATION = "page"
        const val KEY_FILTERS = "filters"
        const val KEY_SEARCH = "search"
        const val IS_IN_OFFLINE_MODE = "offline"

        /**
         * XORed, together with a fixed constant, into every value produced in decodeString's first
         * pass.
         */
        private var decodeKey: Long = 0
        private val decodeTable = byteArrayOf()
        private val decodeOffset = 28

        init {
            // Runs once per process when the companion object is initialised.
            initSeed()
        }

        // Decodes an encoded character array into a string through reflectively resolved transforms.
        private fun decodeString(seed: Int, encoded: CharArray, out: Array<Any?>) {
            // It works in two passes over the input. The first pass turns each char into a Long
            // through a reflectively resolved transform and XORs in decodeKey and a constant. The
            // second pass turns each stored value back into a char. Both lookups are cached in
            // ReflectionCache.methods under fixed keys, so reflection runs only on a cache miss.
            val state = CipherState()
            state.seed = seed
            val length = encoded.size
            val values = LongArray(length)
            state.index = 0
            try {
                // The loop never increments state.index itself. It relies on the reflected advance
                // call at the end of each step to move it forward.
                while (state.index < encoded.size) {
                    val position = state.index
                    val c = encoded[state.index]
                    var transform = ReflectionCache.methods[265930459]
                    if (transform == null) {
                        // The loadClass arguments are computed from platform calls, and the
                        // returned class supplies the transform method. The method name comes from
                        // decryptString.
                        val cls = ReflectionCache.loadClass(
                            (android.os.Process.myPid() shr 22).toChar(),
                            1643 - Drawable.resolveOpacity(0, 0),
                            (ViewConfiguration.getTouchSlop() shr 8) + 4
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decryptString(0, 0, 1, methodName)
                        transform = cls.getMethod(
                            methodName[0] as String,
                            Int::class.javaPrimitiveType,
                            Any::class.java,
                            Any::class.java
                        )
                        ReflectionCache.methods[265930459] = transform
                    }
                    // Called statically with the char code and the shared state passed twice, so
                    // the transform can read and update state.seed and state.index.
                    val value = (transform as Method).invoke(null, c.code, state, state) as Long
                    // Stored by the position captured before the call, so an advance that moves
                    // the index further does not shift where the value lands.
                    values[position] = value xor (decodeKey xor 0x7b20b5691b44685cL)

                    var advance = ReflectionCache.methods[-1843980415]
                    if (advance == null) {
                        val cls = ReflectionCache.loadClass(
                            (43701 - Color.alpha(0)).toChar(),
                            Color.blue(0) + 1512,
                            TextUtils.getCapsMode("", 0, 0) + 42
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decryptString(0, 0, 0, methodName)
                        advance = cls.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1843980415] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                }

                val chars = CharArray(length)
                // The index is reset so the second pass walks the same positions through the same
                // advance method.
                state.index = 0
                while (state.index < encoded.size) {
                    // toInt().toChar() keeps only the low 16 bits of each value.
                    chars[state.index] = values[state.index].toInt().toChar()
                    var advance = ReflectionCache.methods[-1843980415]
                    if (advance == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cls = ReflectionCache.loadClass(
                            (43702 - java.lang.Long.signum(uptimeMillis)).toChar(),
                            1511 - ImageFormat.getBitsPerPixel(0),
                            42 - TextUtils.indexOf("", "")
                        ) as Class<*>
                        val methodName = arrayOfNulls<Any>(1)
                        decryptString(0, 0, 0, methodName)
                        advance = cls.getMethod(methodName[0] as String, Any::class.java, Any::class.java)
                        ReflectionCache.methods[-1843980415] = advance
                    }
                    (advance as Method).invoke(null, state, state)
                }
                out[0] = String(chars)
            } catch (e: Throwable) {
                // Reflection wraps failures in InvocationTargetException. Rethrowing the cause
                // lets callers see the exception the reflected method raised.
                throw e.cause ?: e
            }
        }
    }


    inline fun getRegisteredUserId(): String? =
        Injection.getAuthUserRepository().getRegisteredUserId()

    /* BACKEND AGENDA */

    /* FILTERS */

    /* MAINTENANCE */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores the offline flag, the query and the calendar so a recreated fragment does not
        // fetch again. The keys match onSaveInstanceState.
        if (savedInstanceState != null) {
            isInOfflineMode = savedInstanceState.getBoolean("offline", false)
            searchText = savedInstanceState.getString("search_query")
            // A restored calendar makes updateViews skip loadCalendarFromDs unless filters
            // changed.
            calendarInfo = savedInstanceState.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)

        // navView must exist before subscribeToFilters and updateViews, because both reach it to
        // refresh or wire views.
        navView = AgendaNavView(this@AgendaNavFragment, navDoc, isInOfflineMode, view)

        /* FILTERS */
        subscribeToFilters()

        // initial update of the views
        updateViews()

        // (re-)style the toolbar
        toolbar?.run { Themer.styleToolbar(this) }

        // The nav view decides which view is returned to the fragment manager.
        return navView?.getNavView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set only when a nav doc is attached, and it goes through the translation
        // helper.
        if (navDoc != null) {
            title = getTrHelper().translate(
                (navDoc!!).title
            )
        }

        // Content updates are collected within the view lifecycle. Only the entry keyed by
        // AgendaContentType's simple name matters, and mapNotNull drops emissions without it.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            Injection.contentUpdateManager.contentUpdatesFlow
                .mapNotNull { it[AgendaContentType::class.java.simpleName] }
                .onEach { roles -> navView.handleContentUpdates(roles) }
                .launchIn(this)
        }
    }

    /**
     * Admins get a template refresh and a full reload. Other users get a resync only when the role
     * document says this nav doc is affected by the changed roles and the calendar change key;
     * otherwise the activity is only flagged that updates are available.
     */
    private fun AgendaNavView?.handleContentUpdates(roles: String) {
        // With no registered user the admin check is skipped and the result is false.
        val isAdmin = getRegisteredUserId()?.let { Injection.getDataProxyManager().isAdmin(it) } ?: false

        if (isAdmin) {
            updateTemplate()
            requestNavDoc()
        } else {
            val calendarAgendaChangeKey = Injection.getCalendarDocument().getAgendaChangeKey()
            if (Injection.getRoleDocument().getNavDocChangeKeys().isAffectedNavDoc(roles, calendarAgendaChangeKey, navDocChangeKey)) {
                // agendaSyncManager is this fragment only while it is added, so a detached
                // fragment skips the resync.
                agendaSyncManager?.syncAgenda()
            } else {
                (activity as NavActivity)?.updatesAvailable = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume so a pending banner shows even when the update arrived while the
        // screen was hidden.
        showAgendaUpdatedBanner()
    }

    override fun onDestroyView() {
        // Removes the refresh callback before the view goes away, so a late swipe cannot call back
        // into a fragment without a view.
        navView?.views?.refreshLayout?.setOnRefreshListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the listener and adapter before nulling the view references, because both calls
        // need the views to still exist.
        navView?.run {
            views.headerView.setOnClickListener(null)
            views.listView.setAdapter(null)
            views.listView = null
            views.bannerView = null
            views.emptyStateView = null
            views.contentView = null
            views.headerView = null
            views = null
        }
    }

    fun showAgendaUpdatedBanner() {
        // Reads a stored banner tag from the default shared preferences. When the update state
        // reports updates and a tag is present, the tag is cleared and the banner is shown with
        // it, so each stored tag shows the banner once.
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance.applicationContext)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val keyResult = arrayOfNulls<Any>(1)
        // The read here and the removal below decode the same char array, so both touch the same
        // preference key.
        decodeString(
            31253 - packedPositionForGroup.compareTo(0L),
            charArrayOf(
                '\uc91f', '\ub30c', '\u3d31', '\ua72f', '\u214e', '\uab76', '\u157f', '\u9f83', '\u19b3', '\u83b4',
                '\u0dd3', '\uf7fa', '\u71ed', '\ufa01', '\u642c', '\uee20', '\u6840', '\ud26f', '\u5c7b', '\uc693',
                '\u40bb', '\ucaa9', '\ub4de', '\u3ef8', '\ub8f4', '\u250c', '\uaf35', '\u292d'
            ),
            keyResult
        )
        // A missing key yields null, and then no banner is shown.
        val sharedPrefsKey: String? = sp.getString((keyResult[0] as String).intern(), null)

        // Only proceeds when the views holder has a capture-state compose view.
        navView?.views?.captureState?.also {
            if (Injection.getUpdateState().hasUpdates() && sharedPrefsKey != null) {
                val editor = sp.edit()
                val editKeyResult = arrayOfNulls<Any>(1)
                decodeString(
                    TextUtils.lastIndexOf("", '0') + 31254,
                    charArrayOf(
                        '\uc91f', '\ub30c', '\u3d31', '\ua72f', '\u214e', '\uab76', '\u157f', '\u9f83', '\u19b3', '\u83b4',
                        '\u0dd3', '\uf7fa', '\u71ed', '\ufa01', '\u642c', '\uee20', '\u6840', '\ud26f', '\u5c7b', '\uc693',
                        '\u40bb', '\ucaa9', '\ub4de', '\u3ef8', '\ub8f4', '\u250c', '\uaf35', '\u292d'
                    ),
                    editKeyResult
                )
                // Writing null for a key removes it, so the next resume finds no tag.
                editor.putString((editKeyResult[0] as String).intern(), null).apply()
                // The composition is disposed with the view tree's lifecycle rather than the
                // fragment's.
                it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                it.setContent {
                    AgendaUpdatedBanner(
                        tag = sharedPrefsKey
                    )
                }
            }
        }
    }

    override fun getLastNarrowingTimestamp(): Long {
        return dayLastNarrowingTimestamp
    }

    override fun getNumberOfDays(): Int {
        // Counts enabled days only, which is also the number of pager pages.
        return dayCalendarIndices.size
    }

    override fun getCalendarIndices(): ArrayList<Int> {
        return dayCalendarIndices
    }

    /**
     * Selected filter options or a non-empty query mean the list was narrowed, so the nav doc's
     * "no results" state is returned. Otherwise the "no content" state is returned. Example:
     * categories with no selected options and an empty query give no content.
     */
    override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData {
        // any selected filter option means the list is narrowed by filters
        if (filterCategories != null && !filterCategories!!.isEmpty()) {
            for (category in filterCategories!!) {
                var anyOptionSelected = false
                for (option in category.getOptions()) {
                    if (option.isSelected()) {
                        anyOptionSelected = true
                        break
                    }
                }

                if (anyOptionSelected) {
                    return (navDoc as AgendaNavDoc).getNoResults()
                }
            }
        }

        // Checked only after no category had a selected option.
        if (searchText != null && searchText!!.length != 0) {
            return (navDoc as AgendaNavDoc).getNoResults()
        } else {
            return (navDoc as AgendaNavDoc).getNoContent()
        }
    }

    override fun getSimpleDayInfo(position: Int): String {
        // Copied into a local so the smart cast survives the checks below.
        val calendarInfo = calendarInfo
        if (calendarInfo == null) {
            return ""
        }
        // Returns "" when the calendar is not loaded, the days are null or the position is
        // negative. A position past the end of the list is not guarded and throws on the lookup.
        return if (calendarInfo.getDays() != null && position >= 0) {
            val dayInfo: DayInfo? = calendarInfo.getDays()!![position]
            // Formatted as day of week, a space, then the date, or "" when the entry is null.
            dayInfo?.let { "${it.getDayOfWeek()} ${it.getDate()}" } ?: ""
        }else{
            ""
        }
    }




    /**
     * Subscribe to changes of the filter categories passed back through the saved state handle
     */
    private fun subscribeToFilters() {
        // Offline mode never shows filters, so no result is observed.
        if (isInOfflineMode) return

        // Watches the saved state handle of the last entry on the nav back stack for results
        // stored under "FiltersCategory", the same key showFiltersFragment uses for its arguments.
        val previousBackStackEntry = NavHostFragment.findNavController(this).currentBackStack.value.lastOrNull()
        if (previousBackStackEntry != null) {
            val savedStateHandle = previousBackStackEntry.savedStateHandle
            val liveData = savedStateHandle?.getLiveData<ArrayList<FilterCategory>>("FiltersCategory")
            // Each emission replaces the categories, recounts the selections, broadcasts the query
            // change and reruns updateViews with onFiltersChanged, which forces a calendar reload.
            liveData?.observe(viewLifecycleOwner) {
                setFilterCategories(it)
                numberOfSelectedFilters = getNumberOfSelectedFilters()
                narrowResults()
                updateViews(true)
            }
        }
    }

    /**
     * If anything is missing or filters just changed, the nav view is refreshed and the missing
     * calendar or filters are loaded. Only when calendar, filters and pager all exist are the days
     * re-applied and the existing pager rebound. Example: a restored calendar with no adapter
     * takes the first branch and re-applies the days without a new load.
     */
    private fun updateViews(onFiltersChanged: Boolean = false) {
        ensureFiltersReady()

        if (calendarInfo == null || (filterCategories == null && !isInOfflineMode) || pagerAdapter == null || onFiltersChanged) {
            navView?.refresh()

            // A filter change always reloads the calendar, even when one is already loaded.
            if (calendarInfo == null || onFiltersChanged) {
                loadCalendarFromDs(false, onFiltersChanged)
            } else {
                onCalendarInfoLoaded(false, false, onFiltersChanged)
            }

            // Filters are loaded even offline when the categories are null.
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

        // The compose content is set only when the current settings allow it.
        navView?.binding?.composeView?.takeIf { !currentSettings().isComposeContentDisabled() }?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AgendaFragmentContent()
            }
        }

        navView?.binding?.swipeRefresh?.apply {
            // Wired again on every updateViews call; the newest listener replaces the previous
            // one.
            setOnRefreshListener {
                onReloadTriggered()
            }
        }

        // Runs last so the chip reflects the count after any filter change above.
        updateFilterChip()
    }

    /**
     * Convenience function for providing the total number of selected filters.
     */
    private fun getNumberOfSelectedFilters(): Int =
        filterCategories?.flatMap { it.options }?.filter { it.isSelected }?.size ?: 0

    override fun onStart() {
        super.onStart()
        // Tags the root view with the WITH_PAGER_TAG value and records the orientation on each
        // start.
        requireView().tag = "with_pager"
        screenOrientation = resources.configuration.orientation
    }

    private fun initPager(forceNewAdapter: Boolean = false) {
        // Reuses the adapter unless a fresh one is forced. loadDaysIfReady forces one after a
        // forced reload so the pages reflect new data.
        if (pagerAdapter == null || forceNewAdapter) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }

        navView?.binding?.viewPager?.adapter = pagerAdapter
        // Opens on the calendar's selected day converted to a page. Example: selectedDay 2 with
        // offsets [0, 1, 1] gives page 1. It needs both calendarInfo and pagerOffset set.
        navView?.binding?.viewPager?.currentItem = calendarInfo!!.selectedDay - pagerOffset[calendarInfo!!.selectedDay]
        navView?.binding?.viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                // update day strip
                navView?.binding?.dayStrip?.apply {
                    val indices: ArrayList<Int> = dayCalendarIndices!!
                    // The day strip indexes by day, so the page is mapped to its day. The old and
                    // new selections are both notified so each cell redraws.
                    val newIndex = indices[position]
                    adapter.notifyItemChanged(this.selectedIndex)
                    this.selectedIndex = newIndex
                    adapter.notifyItemChanged(this.selectedIndex)
                    refreshSelection()
                }
                // Keeps selectedDay in step so a rebuilt pager or a restored state returns to the
                // same day.
                calendarInfo!!.selectedDay = dayCalendarIndices[position]
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Disabling state saving leaves the starting page to calendarInfo.selectedDay instead of a
        // restored pager position.
        navView?.binding?.viewPager?.isSaveEnabled = false // Don't save the ViewPager state
    }

    /**
     * Falls back to the nav doc's search term when no search text is set.
     */
    private fun restoreSearchTextEventually() {
        // An empty query counts as unset, so the nav doc's searchTerm fills it in. navDoc is
        // required here.
        if (searchText.isNullOrEmpty()) {
            searchText = navDoc!!.searchTerm
        }
    }


    /**
     * Runs inside the view lifecycle scope. With force set, the cache is bypassed. The offline
     * path reports loadedFromDs true, which lets loadDaysIfReady build the pager; online results
     * report false.
     */
    private fun loadCalendarFromDs(force: Boolean, fromFilters: Boolean) {
        2 % 2
        navDoc?.let { navDoc ->
            sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                if (isInOfflineMode) {
                    // Offline: the calendar comes from the event's offline agenda
                    runCatching {
                        // With no current event the coroutine returns and leaves the previous
                        // calendar in place.
                        val eventCal = Injection.getRepository()
                            .takeIf { repository -> repository.hasCurrentEvent() }
                            ?.getCurrentEvent() ?: return@launchWhenCreated
                        // The "agendaCalendar" entry, or "" when missing, is converted into
                        // CalendarInfo. runCatching swallows a failed conversion, and nothing is
                        // updated.
                        calendarInfo = ObjectMapperFactory.getMapper().convertValue(
                            eventCal.offlineAgenda.getOrDefault("agendaCalendar", ""),
                            object : TypeReference<CalendarInfo>() {})
                        onCalendarInfoLoaded(true, force, fromFilters)
                    }
                    return@launchWhenCreated
                }

                val loader = SourceLoader.forDataSource(navDoc.calendarsDs, navDoc.id)
                // Only a home-screen instance may be postponed, and only when the preload manager
                // asks for it.
                val delayOnHome = isHome
                val useCache = !force
                // Preloading from the home screen may be postponed
                if (delayOnHome && loader.delayedPreloadManager.shouldDelayPreload()) {
                    delay(loader.configurationManager.getPreloadDelay())
                }

                // Enum sources need no network call; the rendered params are converted into the
                // calendar directly on the loader's dispatcher.
                val flow: Flow<CalendarInfo> = if (DataSource.Type.Enum == loader.dataSource.sourceType) {
                    val reference = object : TypeReference<CalendarInfo>() {}
                    flow {
                        emit(ObjectMapperFactory.getMapper().convertValue(loader.getRenderedParams(), reference))
                    }.flowOn(loader.dispatcher)
                } else if (loader.repository.hasCurrentEvent()) {
                    // Every network path below needs the event's node URL and eid, which is why it
                    // is guarded by hasCurrentEvent. Without an event the flow is empty and
                    // nothing is observed.
                    val event = loader.repository.getCurrentEvent()
                    var localResult: CalendarInfo? = null
                    if (loader.dataSource.sourceType == DataSource.Type.JavaScript) {
                        val executor = loader.localAppScriptExecutor
                        val info = AppScriptInfo(
                            loader.getRenderedString(loader.dataSource.jsPath),
                            loader.getRenderedParams() as Map<String, Any>
                        )
                        // Some scripts can be answered on the device instead of the backend
                        if (executor.repository.event != null &&
                            executor.configurationManager.isLocalExecutionEnabled()
                        ) {
                            // Only the MorselVisibility action is answered on the device. Any
                            // other script path goes to the network.
                            when (NavigationActionType.from(info.path)) {
                                NavigationActionType.MorselVisibility -> {
                                    val result = runCatching {
                                        val action: NavigationAction = MorselVisibilityAction()
                                        action.handleSourceLoad(
                                            executor.repository.event!!,
                                            info,
                                            executor.trHelper,
                                            executor.configurationManager
                                        )
                                    }
                                    val e = result.exceptionOrNull()
                                    // A failed local action is logged and yields null, so the
                                    // request falls back to the network.
                                    val value = if (e != null) {
                                        AppLog.error("Exception in executeSourceLoadLocally: $e")
                                        null
                                    } else {
                                        result.getOrNull()
                                    }
                                    // A local result that is not a CalendarInfo also counts as
                                    // null and falls back to the network.
                                    localResult = value as? CalendarInfo
                                }
                                else -> {}
                            }
                        }
                    }
                    if (localResult != null) {
                        flowOf(localResult)
                    } else {
                        val headers = loader.getRenderedHeaders()
                        val httpMethod: String
                        val url: String
                        var params: Map<String, Any?>? = null
                        when (loader.dataSource.sourceType) {
                            DataSource.Type.JavaScript -> {
                                val nodeUrl = event.nodeUrl
                                val eid = event.eid
                                // Script sources are posted to a URL built from the node URL, the
                                // eid and the rendered script path, with the rendered params as
                                // the body.
                                val jsPath = loader.getRenderedString(loader.dataSource.jsPath)
                                // The script URL is built by a helper that is looked up reflectively
                                url = try {
                                    var target: Any? = ReflectionCache.methods[593682306]
                                    if (target == null) {
                                        target = (ReflectionCache.loadClass(
                                            ((ViewConfiguration.getPressedStateDuration() shr 16) + 1452).toChar(),
                                            1883 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                            View.resolveSize(0, 0) + 32
                                        ) as Class<*>)
                                            .getMethod(
                                                "native_onBookmarkMouseUpEvent",
                                                String::class.java,
                                                String::class.java,
                                                String::class.java
                                            )
                                        ReflectionCache.methods[593682306] = target
                                    }
                                    (target as Method).invoke(null, nodeUrl, eid, jsPath) as String
                                } catch (e: Throwable) {
                                    // Unwraps the reflection wrapper so the helper's own exception
                                    // reaches the flow builder.
                                    throw e.cause ?: e
                                }
                                params = loader.getRenderedParams()
                                httpMethod = "POST"
                            }
                            DataSource.Type.URL -> {
                                // A missing method becomes "", which matches neither GET nor POST
                                // and ends in the IllegalStateException below.
                                httpMethod = (loader.dataSource.method ?: "").uppercase(Locale.getDefault())
                                val nodeUrl = event.nodeUrl
                                val eid = event.eid
                                // The event's base URL is built by a helper that is looked up reflectively
                                val eventUrl = try {
                                    var target: Any? = ReflectionCache.methods[-584858151]
                                    if (target == null) {
                                        target = (ReflectionCache.loadClass(
                                            ((ViewConfiguration.getLongPressTimeout() shr 16) + 1452).toChar(),
                                            1883 - ((Process.getThreadPriority(0) + 20) shr 6),
                                            32 - Color.argb(0, 0, 0, 0)
                                        ) as Class<*>)
                                            .getMethod(
                                                "BuiltInFictitiousFunctionClassFactory",
                                                String::class.java,
                                                String::class.java
                                            )
                                        ReflectionCache.methods[-584858151] = target
                                    }
                                    (target as Method).invoke(null, nodeUrl, eid) as String
                                } catch (e: Throwable) {
                                    throw e.cause ?: e
                                }
                                // The rendered source URL is appended to the event base URL.
                                url = eventUrl + loader.getRenderedString(loader.dataSource.sourceUrl)
                            }
                            else -> throw IllegalStateException(
                                "Unknown ds type for: " + loader.docId + " - " + loader.dataSource.sourceType
                            )
                        }

                        if (httpMethod == "GET") {
                            val repository = loader.repository
                            // The cached row for the URL is served first. onStart triggers a
                            // network fetch whose result updates the row and emits again.
                            // distinctUntilChanged skips unchanged rows, and rows without JSON are
                            // dropped.
                            if (useCache) {
                                val appEidPid = if (repository.hasCurrentEvent()) repository.getCurrentEvent().appEIDPID else ""
                                val reference = object : TypeReference<CalendarInfo>() {}
                                // Serve the cached response and refresh it from the network on start
                                repository.getDatabase().dao().getResponseFlow(url, 0, appEidPid).distinctUntilChanged()
                                    .mapNotNull { it?.responseJson }
                                    .map { response -> ObjectMapperFactory.getMapper().readValue(response, reference) }
                                    .flowOn(repository.getDispatcher())
                                    .onStart { repository.fetchResponse(url, headers, useCache) }
                            } else {
                                val reference = object : TypeReference<CalendarInfo>() {}
                                // A single network fetch. A failure is passed to onRequestFailed
                                // and the flow completes without emitting, so the calendar stays
                                // as it was.
                                flow {
                                    emit(
                                        ObjectMapperFactory.getMapper()
                                            .readValue(repository.fetchResponse(url, headers, useCache), reference)
                                    )
                                }
                                    .catch { e -> repository.onRequestFailed(url, e) }
                                    .flowOn(repository.getDispatcher())
                            }
                        } else {
                            if (httpMethod != "POST") {
                                throw IllegalStateException("Unknown method type for: " + loader.docId)
                            }
                            val repository = loader.repository
                            // URL sources never set params, so a URL POST sends an empty map.
                            val body = repository.prepareParams(params ?: emptyMap())
                            val reference = object : TypeReference<CalendarInfo>() {}
                            flow {
                                emit(
                                    ObjectMapperFactory.getMapper()
                                        .readValue(repository.postRequest(url, body, headers, useCache), reference)
                                )
                            }
                        }
                    }
                } else {
                    emptyFlow()
                }

                // All errors are swallowed. Each emitted calendar replaces calendarInfo and is
                // applied with loadedFromDs false, so the pager is not rebuilt from here.
                flow.catch { }
                    .asLiveData()
                    .observe(viewLifecycleOwner) { info ->
                        calendarInfo = info
                        onCalendarInfoLoaded(false, force, fromFilters)
                    }
            }
            val step = mixCounter + 75
            mixRemainder = step % 128
            if (step % 2 == 0) {
                4 % 5
            }
        }
        val step = mixRemainder + 99
        mixCounter = step % 128
        step % 2
    }

    /**
     * Registered in onActivityCreated and removed in destroy.
     */
    private val eventNavListener = EventNavListener





    private var formFragment: Fragment? = null
    /**
     * True only when a form child fragment exists and is currently visible.
     */
    private val isFormShownAndVisible: Boolean get() = formFragment?.isVisible == true
    private var pageTransition: Array<Animation> = emptyArray()
    private var formTransition: Array<Animation> = emptyArray()
    /**
     * Intents that arrived before any calendar loaded, kept as action, data and extras.
     * onCalendarInfoLoadedFromDs replays them.
     */
    private val queuedIntents = ArrayList<Triple<String?, Uri?, Bundle?>>()
    /**
     * Used as a gate by showFilters.
     */
    private val isDataReady: Boolean get() = calendarInfo != null
    /**
     * The parent fragment when it is a NavFragment, otherwise null. isStillValid defers to it.
     */
    private val primaryNavDoc: NavFragment<*, *>? get() = parentFragment as? NavFragment<*, *>
    /**
     * Throws when navView is null. onDayClick uses it, so day clicks assume the view exists.
     */
    private val contentView: AgendaNavView.Views get() = navView!!.views
    private val snackbarView: AgendaNavView.Views? get() = navView?.views

    private fun resizeForm(isLandscape: Boolean, form: Fragment) {
        // Asks the form's view to measure and lay out again after the orientation changed.
        form.view?.requestLayout()
    }

    private fun hideForm(animate: Boolean) {
        // commitAllowingStateLoss lets the removal run even after state was saved, as happens when
        // init calls this.
        formFragment?.let { childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
        formFragment = null
    }

    /**
     * Returns a single fixed state, so the when in showFilters always takes the agenda branch.
     */
    private fun getCurrentState() = TimelineNavState.STATE_AGENDA

    private fun navigate(transition: Int, args: Bundle?) {
        NavHostFragment.findNavController(this).navigate(transition, args)
    }

    // an intent that came before the calendars is taken once they are loaded
    private fun queueIntentData(action: String?, data: Uri?, extras: Bundle?) {
        // Each queued entry is replayed once against the first calendar that loads from the data
        // source.
        queuedIntents.add(Triple(action, data, extras))
    }

    // joining event profiles changes the calendars that the agenda shows
    private fun acceptEventProfileJoinIntent(data: Uri?, extras: Bundle?, calendars: List<Any>) {
        // Joining profiles reloads everything through onReloadTriggered.
        onReloadTriggered()
    }

    /**
     * The nav doc id is the key compared against the role document's change keys.
     */
    private val navDocChangeKey: String? get() = navDoc?.id
    /**
     * Null once the fragment is detached, so syncs requested afterwards do nothing.
     */
    private val agendaSyncManager: AgendaNavFragment? get() = takeIf { isAdded }

    // the agenda is synced again from its sources
    private fun syncAgenda() = onReloadTriggered()

    private fun updateTemplate() {
        navView?.refresh()
    }

    private fun requestNavDoc() = onReloadTriggered()

    override fun getLayoutId() = R.layout.agenda_nav_fragment

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The activity-level filter button is shown only when the filter source is enabled, and a
        // click goes through showFilters, which also waits for data.
        activity?.findViewById<View>(R.id.filterBtn)?.run {
            visibility = if (hasFilters()) View.VISIBLE else View.GONE
            setOnClickListener { showFilters() }
        }

        eventNavListener.listenNavTarget(this)
    }

    override fun destroy() {
        // Unregistered before super.destroy so the listener never targets a destroyed fragment.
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

        // The presence of OBJECT_ID_KEY in the arguments alone decides offline mode, replacing the
        // value taken from the network state.
        isInOfflineMode = arguments != null && arguments.containsKey(Constants.OBJECT_ID_KEY)

        val animSpeed = null
        val animation = ""
        // Both transitions share the same array of two animations built with an empty name and a
        // null speed.
        val commonAnims = arrayOf(Animation(animation, animSpeed), Animation(animation, animSpeed))
        pageTransition = commonAnims
        formTransition = commonAnims

        // Clears any form left from an earlier init so the fragment starts with the agenda
        // showing.
        hideForm(false) // hide form if it was shown
    }

    override fun initViews(container: View) {
        super.initViews(container)

        navView?.run {
            // The list is cleared first so repeated initViews calls do not collect duplicate
            // indicator views.
            pageIndicators.clear()
            pageIndicators.add(findViewById<View>(R.id.page1))
            pageIndicators.add(findViewById<View>(R.id.page2))

            presetTabText(R.id.tv_tab1)
            presetTabText(R.id.tv_tab2)
            presetTabText(R.id.tv_tab3)
        }
    }

    override fun hasAction(actionId: String) = when (actionId) {
        // The adapter answers the filters action; any other action, or a missing adapter, gives
        // false.
        AgendaNavInitialiser.FILTERS_ACTION -> pagerAdapter?.hasFilters()
        else -> false
    } ?: false

    override fun acceptIntent(action: String?, data: Uri?, extras: Bundle?): Boolean {
        // The superclass gets the first chance. Join-event-profiles is handled here: it reloads
        // when calendars are loaded and is queued otherwise. Any other action returns false.
        if (!super.acceptIntent(action, data, extras)) {
            when (action) {
                Actions.JOIN_EVENT_PROFILES -> {
                    val calendars = calendarInfo?.calendarsList
                    if (calendars != null) {
                        acceptEventProfileJoinIntent(data, extras, calendars)
                    } else {
                        queueIntentData(action, data, extras)
                    }
                }
                else -> return false // this intent wasn't used by this fragment
            }
        }
        // Reached when the superclass or the join branch used the intent.
        return true
    }

    /**
     * Returns a copy of the adapter's entries for the day, or null when there is no adapter.
     */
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
            // Returns without work when no calendar is loaded yet.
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
        // Valid without checks when no filter source exists, when it is disabled or when offline.
        // Otherwise the answer comes from a parent nav fragment, and it is false when there is
        // none.
        return if (filterCategoriesDs == null || !filterCategoriesDs.isEnabled() || isInOfflineMode) {
            // valid when no filter source is defined or in offline mode
            true
        } else {
            val primaryNavDoc = primaryNavDoc
            if (primaryNavDoc != null && primaryNavDoc !== this) {
                primaryNavDoc.isStillValid
            } else {
                false
            }
        }
    }

    override fun isActionAllowed(action: String): Boolean {
        return when (action) {
            // Profile actions need an enabled calendars data source; other actions fall through to
            // the superclass.
            Actions.MY_PROFILE, Actions.JOIN_EVENT_PROFILES -> {
                (navDoc as AgendaNavDoc).calendarsDs?.isEnabled() == true
            }

            else -> super.isActionAllowed(action)
        }
    }

    private fun showFilters() {
        // Filters open only after a calendar has loaded and only when the filter source is
        // enabled.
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
        // True only for a present and enabled filter data source.
        val filtersDs = (navDoc as AgendaNavDoc).filtersDs
        return filtersDs != null && filtersDs.isEnabled()
    }

    override fun loadData(arguments: Bundle?, force: Boolean) {
        // load calendars and data from cache
        (navDoc as AgendaNavDoc).run {
            calendarsDs?.load(arguments, this@AgendaNavFragment, CacheControlMode.CACHE_ONLY)
            if (dataSource.isEnabled()) {
                dataSource.load(arguments, this@AgendaNavFragment, CacheControlMode.CACHE_ONLY)
            }
        }
    }

    override fun onCalendarInfoLoadedFromDs(info: CalendarInfo?, force: Boolean, fromFilters: Boolean) {
        calendarInfo = info
        // The queue is copied and cleared first, because acceptIntent can queue an intent again
        // when the calendar has no calendarsList, and the copy keeps the loop from iterating a
        // list it is changing.
        val queued = ArrayList(queuedIntents)
        queuedIntents.clear()
        queued.forEach { (action, data, extras) -> acceptIntent(action, data, extras) }
        // Intents are replayed before the views update. loadedFromDs true lets loadDaysIfReady
        // build the pager.
        onCalendarInfoLoaded(true, force, fromFilters)
    }

    override fun onCalendarInfoLoadedFromNet(info: CalendarInfo?, force: Boolean, fromFilters: Boolean) {
        calendarInfo = info
        // Network results only refresh the day views. The pager is not built from this path.
        onCalendarInfoLoaded(false, force, fromFilters)
    }

    internal fun onCalendarInfoLoaded(loadedFromDs: Boolean,
                                     force: Boolean,
                                     fromFilters: Boolean) {
        // Requires calendarInfo to be non-null and the days list to be present.
        pagerOffset = IntArray(calendarInfo!!.days.size)

        // Build the page index to day index mapping and count disabled days per day index
        dayCalendarIndices = ArrayList()
        var disabledDays = 0
        var pageIndex = 0
        val totalPages = calendarInfo!!.days.size
        while (pageIndex < totalPages) {
            // Disabled days get no page but still raise the offset of every later day.
            if (!(calendarInfo!!.days[pageIndex] as DayInfo).isEnabled) {
                disabledDays++
            } else {
                dayCalendarIndices.add(pageIndex)
            }

            // Example: days enabled, disabled, enabled, enabled give indices [0, 2, 3] and offsets
            // [0, 1, 1, 1].
            pagerOffset[pageIndex] = disabledDays
            pageIndex++
        }

        // Also true for an empty day list, where 0 equals 0, so an empty calendar shows the empty
        // state.
        if (disabledDays == calendarInfo!!.days.size) {
            // all days are disabled, show empty state
            navView?.content?.calendar?.visibility = View.GONE
            (navView as DocumentNavView<*>?)?.currentDocument()?.documentView?.visibility = View.GONE

            navView?.run {
                val emptyState = this@AgendaNavFragment.emptyStateData
                val icon = emptyState.icon
                if (icon != null) {
                    val imagePath = try {
                        // Icons containing "://" or starting with "/" are used as they are; others
                        // are resolved against the active event's node URL. Example: "img/a.png"
                        // becomes nodeUrl + "/img/a.png". An empty icon throws on icon[0], is
                        // reported, and returns.
                        if (icon.contains("://") || icon[0] == '/') {
                            icon
                        } else {
                            Injection.eventRepository().activeEvent.nodeUrl + "/" + icon
                        }
                    } catch (e: Exception) {
                        ErrorReporter.report(e)
                        // Returning here leaves the label untouched and skips the idling-resource
                        // decrement.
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

                    // The label is translated before display.
                    label = Injection.trHelper().translate(label)
                    content.emptyLabel.text = label
                } else {
                    content.emptyLabel.visibility = View.GONE
                }
            }
            // The empty state ends the load here, so loadDaysIfReady and the idling-resource
            // decrement do not run.
            return

        } else {
            (navView as DocumentNavView<*>?)?.currentDocument()?.documentView?.visibility = View.GONE

            navView?.run {
                content.emptyIcon.visibility = View.GONE
                content.emptyLabel.visibility = View.GONE
            }

            // a single day needs no calendar
            if (calendarInfo!!.days.size == 1) {
                // A single day needs no strip to choose from.
                navView?.content?.calendar?.visibility = View.GONE

            } else {
                navView?.content?.calendar?.visibility = View.VISIBLE
                navView?.content?.calendar?.setDays(calendarInfo!!.days)
                navView?.content?.calendar?.setListener(this)
            }

            navView?.content?.calendar?.run {
                // A reload caused by filters keeps the strip's current selection instead of
                // jumping back to selectedDay.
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

        if (loadedFromDs) {
            // Only loads reported as from the data source go on to pager setup.
            loadDaysIfReady(force)
        }

        // Lets instrumentation tests know the calendar load has finished.
        Injection.espressoIdlingResource.decrement()
    }

    // Initializes the pager once calendar days are available and, unless offline, filters are loaded.
    private fun loadDaysIfReady(force: Boolean) {
        // A forced load always builds a fresh adapter. Otherwise the pager is set up only when
        // days exist and the filters are loaded, not enabled, or skipped offline; an existing
        // adapter is told the nav is ready instead of being replaced.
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
    private fun getDayIndexForOffset(pageIndex: Int) = if (pageIndex < dayCalendarIndices.size) {
        // Maps a page to its day index. Pages at or beyond the list size give NO_POSITION; a
        // negative page reaches the lookup and throws.
        dayCalendarIndices[pageIndex]
    } else {
        Constants.NO_POSITION
    }

    override fun onDayClick(index: Int) {
        // The index is a day index. indexOf returns -1 when the day has no page.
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
            // Page positions are mapped to day indices before comparing with the today and
            // tomorrow constants used for tracking.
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





    private fun loadFiltersFromDs(callback: LoadCallback?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first emission is used. No emission leaves filterCategories unchanged and
            // the callback is not run. The list is copied into an ArrayList so it can be stored
            // and passed as Serializable.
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
        // Filters from the data source may complete the readiness check for the pager. The
        // callback runs whether or not that happens.
        if (loadedFromDs) {
            loadDaysIfReady(false)
        }

        callback?.run()
    }

    private fun narrowResults() {
        // Before the pager exists there are no pages to notify, so the timestamp is left
        // unchanged.
        if (pagerAdapter == null) {
            return
        }

        // Stamped before the broadcast so receivers reading getLastNarrowingTimestamp see the new
        // value.
        dayLastNarrowingTimestamp = System.currentTimeMillis()
        // Notify listeners that the agenda query has changed
        LocalBroadcastManager.getInstance(PrireRoApplication.instance).sendBroadcast(Intent("queryUpdated"))
    }



    private fun updateFilterChip() {
        navView?.let { navView ->
            val numberOfSelectedFilters = numberOfSelectedFilters
            // Any selection shows the chip, with the singular key for exactly one and the plural
            // key otherwise, both passed the count. Zero hides it. The count is the cached field,
            // not a recount.
            when {
                numberOfSelectedFilters > 0 -> {
                    navView.chipGroup.filterChip.visibility = View.VISIBLE
                    navView.chipGroup.filterChip.setOnClickListener(chipClickListener)
                    if (numberOfSelectedFilters == 1) {
                        navView.chipGroup.filterChip.text = TranslationStrings.getInstance().translate(
                                "agenda_nav.filters.single_selected_filter",
                                numberOfSelectedFilters
                        )
                    } else {
                        navView.chipGroup.filterChip.text = TranslationStrings.getInstance().translate(
                                "agenda_nav.filters.multiple_selected_filter",
                                numberOfSelectedFilters
                        )
                    }
                }
                else -> navView.chipGroup.filterChip.visibility = View.GONE
            }
        }
    }

    fun isFilterChipVisible(): Boolean {
        // False whenever the nav view, the chip group or the chip is missing.
        val navView = navView ?: return false
        navView.chipGroup ?: return false
        navView.chipGroup.filterChip ?: return false

        if (navView.chipGroup.filterChip.visibility == android.view.View.VISIBLE) {
            return true
        }

        return false
    }

    private fun showFiltersFragment() {
        val bundle = Bundle()
        // Categories go out under the same "FiltersCategory" key that subscribeToFilters observes
        // for the result. A null list is passed as null.
        bundle.putSerializable("FiltersCategory", filterCategories as Serializable?)
        bundle.putString("FiltersListId", navDoc!!.listId)
        NavHostFragment.findNavController(this).navigate(R.id.to_fragment_agenda_filter, bundle, null)

        // Tracked after navigation is requested, with the nav doc's list id.
        trackAgendaFiltersOpen()
    }

    private fun trackAgendaFiltersOpen() {
        val analyticsTracker = AnalyticsTracker.getInstance()
        val event: Event = AgendaFiltersOpenEvent(navDoc!!.listId)
        // Sent only when the tracker's shouldTrack accepts the event.
        if (AnalyticsTracker.shouldTrack(event)) {
            analyticsTracker.track(event)
        }
    }

    private fun isFilterable(): Boolean =
            navDoc?.let { navDoc ->
                when {
                    navDoc.filtersDs == null -> false
                    navDoc.filtersDs!!.isEnabled && !isInOfflineMode -> true
                    else -> false
                }
            } ?: false

    override fun setNavMenu() {
        // Nothing is set up when the menu cannot be inflated.
        val menu = inflateMenu(R.menu.list_nav_options) ?: return

        filtersMenuItem = menu.findItem(R.id.menu_filtering_trigger)

        if (isFilterable()) {
            filtersMenuItem!!.setOnMenuItemClickListener {
                // When the categories are not loaded yet, the filter screen opens from the load
                // callback after they arrive.
                if (filterCategories == null) {
                    loadFiltersFromDs { showFiltersFragment() }
                } else {
                    showFiltersFragment()
                }

                // Returning false leaves the click unconsumed, so other menu handling still runs.
                false
            }

            updateFiltersMenuIconStatus()
            Themer.applyMenuItemIconTint(filtersMenuItem!!, ContrastModeColor.Primary)
        } else {
            // Non-filterable screens keep the item but hide it.
            filtersMenuItem!!.isVisible = false
        }

        searchItem = menu.findItem(R.id.menu_search)
        searchItem?.let { searchItem ->
            searchItem.isVisible = !isInOfflineMode
            searchItem.title = trHelper.translate(
                    "general.search")
            initSearchView()
        }
    }

    private fun updateFiltersMenuIconStatus() {
        // The icon follows the cached selection count, as the chip does.
        if (numberOfSelectedFilters > 0) {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_selected)
        } else {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_unselected)
        }
    }

    fun initSearchView() {
        // Requires searchItem to be non-null with a SearchView action view; otherwise the cast
        // throws.
        searchView = MenuItemHelper.getActionView(searchItem) as SearchView
        Themer.applySearchViewStyle(searchView!!, ContrastModeColor.Primary)
        searchView!!.inputType = 131248
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to its full-screen editor in
        // landscape.
        searchView!!.imeOptions = searchView!!.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        // search open click
        searchView!!.setOnSearchClickListener {
            // The filter item is hidden while search is open and restored on close only when the
            // screen is filterable.
            hideFilterMenuItem()
        }

        // search close
        searchView!!.setOnCloseListener {
            if (isFilterable()) {
                showFilterMenuItem()
            }
            // Returning false lets the SearchView run its own close handling after the keyboard is
            // hidden.
            DeviceUtils.hideSoftInput(PrireRoApplication.instance.applicationContext, searchView)
            false
        }

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String): Boolean {
                // Only clearing a non-empty query narrows while typing; other typing waits for
                // submit. The narrowing is posted 20 ms later on the main looper.
                if (query.isEmpty() && searchText != null && searchText!!.isNotEmpty()) {
                    searchText = query
                    Handler(Looper.getMainLooper()).postDelayed({
                        narrowResults()
                    }, 20)
                }
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting stores the query, narrows the results and drops focus so the keyboard
                // stays closed.
                DeviceUtils.hideCurrentKeyboard(activity)
                searchText = query
                narrowResults()
                searchView!!.clearFocus()

                return true
            }
        })

        // A restored query expands the search view with the text in place and without focus, and
        // logs a search event.
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()

            trackSearchEvent()
        }

        DeviceUtils.hideCurrentKeyboard(activity)
    }


    private fun trackSearchEvent() {
        val i = 2 % 2
        val i1 = stateCounter + 115
        stateIndex = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
        // Tracks only when categories and a nav doc exist. The selected options become a JSON list
        // of label and value pairs, sent with the list id and the query.
        if (null != this.filterCategories && navDoc != null) {
            val ow = ObjectMapper().writer().withDefaultPrettyPrinter()

            try {
                val filtersArray: List<FilterCategory.FilterOption> =
                    filterCategories!!.flatMap {
                        val options = it.options
                        val i2 = stateCounter + 55
                        stateIndex = i2 % 128
                        options
                    }
                val selectedFilters: List<Pair<String, String>> =
                    filtersArray.filter { it.isSelected }
                        .map {
                            val i3 = stateCounter + 117
                            stateIndex = i3 % 128
                            val pair = Pair(it.label, it.value)
                            val i4 = stateCounter + 3
                            stateIndex = i4 % 128
                            pair
                        }
                val stringifiedFilters = ow.writeValueAsString(selectedFilters)
                val analyticsManager = AnalyticsTracker.getInstance()
                val listId: String = (navDoc as AgendaNavDoc).listId
                // searchText is dereferenced with !!; initSearchView only calls this after
                // checking it is non-empty.
                val event = AgendaSearchEvent(listId, searchText!!, stringifiedFilters)

                if (AnalyticsTracker.shouldTrack(event)) {
                    val i5 = stateCounter + 23
                    stateIndex = i5 % 128
                    analyticsManager.track(event)
                }
            } catch (e: JsonProcessingException) {
                // A serialisation failure is reported and no event is sent.
                ErrorReporter.report(e)
            }

        }

    }

    fun hideFilterMenuItem() {
        val i = 2 % 2
        val i1 = stateIndex + 13
        stateCounter = i1 % 128
        if (filtersMenuItem != null) {
            val i2 = stateCounter + 95
            stateIndex = i2 % 128
            val z = i2 % 2 == 0
            filtersMenuItem!!.setVisible(z)
        }
    }

    fun showFilterMenuItem() {
        val i = 2 % 2
        val i1 = stateCounter + 109
        stateIndex = i1 % 128
        if (filtersMenuItem != null) {
            val i2 = stateCounter + 29
            stateIndex = i2 % 128
            // Shown again when the menu item exists; without a menu nothing happens.
            filtersMenuItem!!.setVisible(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val i = 2 % 2
        super.onSaveInstanceState(outState)
        // An empty query is not saved, so onCreate restores null and the nav doc term can apply
        // again.
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
            val i2 = stateCounter + 57
            stateIndex = i2 % 128
        }
        outState.putBoolean("offline", isInOfflineMode)
        // The whole calendar is saved as Serializable, so a recreated fragment can skip the first
        // load.
        outState.putSerializable("calendar_info", calendarInfo)
        val i3 = stateIndex + 59
        stateCounter = i3 % 128
        if (i3 % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver {
        val i = 2 % 2
        // Reload notifications and document changes both trigger a full reload. Notification data
        // is forwarded one entry at a time, and null lists are skipped.
        val receiver = object : DocumentReloadReceiver() {
            override fun onNotify() {
                this@AgendaNavFragment.onReloadTriggered()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@AgendaNavFragment.onReloadTriggered()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>?>) {
                for ((key, value) in notificationsData) {
                    if (value == null) {
                        continue
                    }
                    for (data in value) {
                        this@AgendaNavFragment.onNotificationData(key, data)
                    }
                }
            }

            override fun onReceive(context: Context, intent: Intent) {
                super.onReceive(context, intent)
            }
        }
        val i1 = stateCounter + 23
        stateIndex = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
        return receiver
    }

    private fun onNotificationData(
        notificationType: String?,
        notificationData: HashMap<String, Any>
    ) {
        val i = 2 % 2
        val i1 = stateCounter + 41
        stateIndex = i1 % 128
        val context = PrireRoApplication.instance
        // Payloads are re-sent as local broadcasts under the "data" extra: "rows:update" as
        // "rowsUpdated" and "agenda:reload-slot" as "slotUpdated". Other types are dropped.
        if (notificationType == "rows:update") {
            val intent = Intent("rowsUpdated")
            intent.putExtra("data", notificationData)
            LocalBroadcaster.getInstance(context as Context).sendBroadcast(intent)
            val i2 = stateCounter + 97
            stateIndex = i2 % 128
            return
        }
        if (notificationType == "agenda:reload-slot") {
            val intent = Intent("slotUpdated")
            intent.putExtra("data", notificationData)
            LocalBroadcaster.getInstance(context as Context).sendBroadcast(intent)
        }
    }

    override fun onReloadTriggered() {
        val i = 2 % 2
        val i1 = stateCounter + 57
        stateIndex = i1 % 128
        if (i1 % 2 == 0) {
            val offline = isInOfflineMode
            val i2 = 46 / 0
            if (offline) return
        } else {
            // Offline there are no sources to reload, so the refresh indicator is left as it is.
            if (isInOfflineMode) return
        }
        // The calendar load is forced past the cache, and the filters are fetched again.
        loadCalendarFromDs(true, false)
        loadFiltersFromDs(null)
        val refreshLayout = navView?.viewHolder?.let {
            val i2 = stateCounter + 33
            stateIndex = i2 % 128
            it.refreshLayout
        }
        if (refreshLayout != null) {
            // The spinner is stopped right away, before the loads started above finish.
            refreshLayout.setRefreshing(false)
            val i3 = stateIndex + 117
            stateCounter = i3 % 128
        }
    }

    override fun getAgendaNavDoc(): AgendaNavDoc {
        val i = 2 % 2
        val i1 = stateCounter + 83
        stateIndex = i1 % 128
        // The cast throws when no agenda nav doc is attached.
        val agendaNavDoc: AgendaNavDoc = navDoc as AgendaNavDoc
        val i2 = stateCounter + 87
        stateIndex = i2 % 128
        if (i2 % 2 != 0) {
            return agendaNavDoc
        }
        throw NullPointerException()
    }

    override fun getFirstPage(position: Int): Map<String, Any> {
        val i = 2 % 2
        val i1 = stateIndex
        val i2 = i1 + 109
        stateCounter = i2 % 128
        // Returns the pagination info of the day at the position. No calendar, a negative position
        // or a position past the end gives an empty map.
        val result = calendarInfo?.let { info ->
            val i4 = i1 + 109
            stateCounter = i4 % 128
            if (i4 % 2 != 0) {
                throw NullPointerException()
            }
            val pos = position
            if (pos < 0) null else {
                val i3 = i1 + 121
                stateCounter = i3 % 128
                info.getDays()?.getOrNull(pos)
            }
        }?.getPaginationInfo()
        return result ?: emptyMap()
    }

    override fun getFilters(): List<Map<String, Any>>? {
        val i = 2 % 2
        val i1 = stateIndex + 69
        stateCounter = i1 % 128
        // Pages receive only the selected options, grouped by field.
        val filters = getSelectedFilterOptionsForNavDoc()
        val i2 = stateIndex + 29
        stateCounter = i2 % 128
        return filters
    }

    override fun getSearchText(): String? {
        val i = 2 % 2
        val i1 = stateCounter + 87
        stateIndex = i1 % 128
        // Returns the raw query, which may be null or empty.
        val text = searchText
        val i2 = stateCounter + 125
        stateIndex = i2 % 128
        if (i2 % 2 == 0) {
            val i3 = 47 / 0
        }
        return text
    }

    /**
     * Builds one map per category that has a selection, holding the category field and the list of
     * selected values. Unloaded or empty categories, or no selection anywhere, give null. Example:
     * a category with 2 of 3 options selected yields a single map with its field and 2 values.
     */
    private fun getSelectedFilterOptionsForNavDoc(): List<Map<String, Any>>? {
        val i = 2 % 2
        var selections: MutableList<Map<String, Any>>? = null
        val categories = filterCategories
        if (categories == null) {
            return null
        }
        if (!categories.isEmpty()) {
            for (category in categories) {
                val options = if (null != category.options) {
                    val i1 = stateIndex + 59
                    stateCounter = i1 % 128
                    category.options
                } else {
                    null
                }
                if (null != options && !category.options.isEmpty()) {
                    val values: MutableList<String> = ArrayList()
                    val i3 = stateIndex + 47
                    stateCounter = i3 % 128
                    for (option in category.options) {
                        if (null != option) {
                            val i5 = stateIndex + 21
                            stateCounter = i5 % 128
                            if (option.isSelected) {
                                // A selected option with a null value throws here.
                                values.add(option.value!!)
                            }
                        }
                    }
                    if (!values.isEmpty()) {
                        if (selections == null) {
                            selections = ArrayList()
                        }
                        val selection = HashMap<String, Any>()
                        selection["field"] = category.field
                        selection["value"] = values
                        selections.add(selection)
                    }
                }
            }
        } else {
            val i2 = stateIndex + 23
            stateCounter = i2 % 128
        }
        return selections
    }

    /**
     * The position is a day index and is converted to a page through pagerOffset. Example: day 2
     * with offsets [0, 1, 1] opens page 1.
     */
    override fun onDayPicked(position: Int) {
        val i = 2 % 2
        val i1 = stateIndex + 41
        stateCounter = i1 % 128
        navView?.let {
            val i2 = stateIndex + 97
            stateCounter = i2 % 128
            if (i2 % 2 != 0) {
                throw NullPointerException()
            }
            it.viewHolder
        }?.let { holder ->
            val i3 = stateIndex + 95
            stateCounter = i3 % 128
            holder.viewPager?.let {
                val i4 = stateIndex + 31
                stateCounter = i4 % 128
                it.setCurrentItem(position - pagerOffset[position], true)
            }
        }
        // The day is stored even when no view or pager is present, and it requires a loaded
        // calendar.
        calendarInfo!!.setSelectedDay(position)
    }

    override fun providesOptionsMenu(): Boolean {
        val i = 2 % 2
        val i1 = stateIndex + 117
        stateCounter = i1 % 128
        val z = i1 % 2 == 0
        val i2 = stateIndex + 15
        stateCounter = i2 % 128
        return z
    }

}
