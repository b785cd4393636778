package com.prirero.android.fragments.agenda

import o.Injection
import o.PrireRoApplication
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.lifecycle.lifecycleScope
import com.prirero.android.R
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.agenda.DayInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import common.AgendaNavContract
import common.AgendaNavView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import o.ScannerViewModelhandleScan31

class AgendaNavFragment : NavFragment<AgendaNavDoc?, AgendaNavView?>(), AgendaNavContract.AgendaNavListener, AgendaProvider {

    inline fun getRegisteredUserId(): String? =
        Injection.getAuthUserRepository().getRegisteredUserId()

    /* BACKEND AGENDA */
    private var calendarInfo: CalendarInfo? = null

    /* FILTERS */
    private var filterCategories: ArrayList<FilterCategory>? = null
    private var searchText: String? = null

    /* MAINTENANCE */
    private var dayCalendarIndices = ArrayList<Int?>()
    private var dayLastNarrowingTimestamp = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a re-created fragment restores state; keys that are absent fall back to false for
        // offline mode and null for the search text and calendar.
        if (savedInstanceState != null) {
            isInOfflineMode = savedInstanceState.getBoolean("offline", false)
            searchText = savedInstanceState.getString("search_query")
            calendarInfo = savedInstanceState.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)

        navView = AgendaNavView(this@AgendaNavFragment, navDoc, isInOfflineMode, view)

        /* FILTERS */
        subscribeToFilters()

        // initial update of the views
        updateViews()

        // (re-)style the toolbar
        toolbar?.run { Themer.applyTheme(this) }

        return navView?.getNavView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (navDoc != null) {
            title = getTrHelper().translate(
                (navDoc!!).title
            )
        }

        // The collector is bound to the view lifecycle and is cancelled when the view is
        // destroyed. Updates with no entry under this content type's simple class name are dropped
        // before reaching the view.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            Injection.contentUpdateManager.contentUpdatesFlow
                .mapNotNull { it[AgendaContentType::class.java.simpleName] }
                .onEach { roles -> navView.handleContentUpdates(roles) }
                .launchIn(this)
        }
    }

    private fun AgendaNavView?.handleContentUpdates(roles: String) {
        // A user with no registered id is treated as a non-admin.
        val isAdmin = getRegisteredUserId()?.let { Injection.getDataProxyManager().isAdmin(it) } ?: false

        // Admins reload the template and nav doc on every agenda update. Other users resync the
        // agenda only when the change keys say this nav doc is affected; otherwise the activity is
        // just flagged as having updates.
        if (isAdmin) {
            updateTemplate()
            requestNavDoc()
        } else {
            val calendarAgendaChangeKey = Injection.getCalendarDocument().getAgendaChangeKey()
            if (Injection.getRoleDocument().getNavDocChangeKeys().isAffectedNavDoc(roles, calendarAgendaChangeKey, navDocChangeKey)) {
                agendaSyncManager?.syncAgenda()
            } else {
                (activity as NavActivity)?.updatesAvailable = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        showAgendaUpdatedBanner()
    }

    /**
     * The refresh listener is detached before the view goes so it cannot call back into a
     * destroyed view.
     */
    override fun onDestroyView() {
        navView?.views?.refreshLayout?.setOnRefreshListener(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        navView?.run {
            views.headerView.setOnClickListener(null)
            // The adapter is cleared while the list view is still reachable, before every view
            // reference is dropped.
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
        val sp: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(PrireRoApplication.instance.applicationContext)
        val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
        val keyResult = arrayOfNulls<Any>(1)
        decodeEncodedString(
            31253 - packedPositionForGroup.compareTo(0L),
            charArrayOf(
                '\uc91f', '\ub30c', '\u3d31', '\ua72f', '\u214e', '\uab76', '\u157f', '\u9f83', '\u19b3', '\u83b4',
                '\u0dd3', '\uf7fa', '\u71ed', '\ufa01', '\u642c', '\uee20', '\u6840', '\ud26f', '\u5c7b', '\uc693',
                '\u40bb', '\ucaa9', '\ub4de', '\u3ef8', '\ub8f4', '\u250c', '\uaf35', '\u292d'
            ),
            keyResult
        )
        // A null value means no banner text is waiting.
        val sharedPrefsKey: String? = sp.getString((keyResult[0] as String).intern(), null)

        navView?.views?.captureState?.also {
            // The banner needs both a pending update and stored text. With no captureState,
            // nothing is shown and the stored text is kept.
            if (Injection.getUpdateState().hasUpdates() && sharedPrefsKey != null) {
                val editor = sp.edit()
                val editKeyResult = arrayOfNulls<Any>(1)
                decodeEncodedString(
                    TextUtils.lastIndexOf("", '0') + 31254,
                    charArrayOf(
                        '\uc91f', '\ub30c', '\u3d31', '\ua72f', '\u214e', '\uab76', '\u157f', '\u9f83', '\u19b3', '\u83b4',
                        '\u0dd3', '\uf7fa', '\u71ed', '\ufa01', '\u642c', '\uee20', '\u6840', '\ud26f', '\u5c7b', '\uc693',
                        '\u40bb', '\ucaa9', '\ub4de', '\u3ef8', '\ub8f4', '\u250c', '\uaf35', '\u292d'
                    ),
                    editKeyResult
                )
                // The stored text is cleared before composing, so each stored value is shown at
                // most once. apply() writes asynchronously.
                editor.putString((editKeyResult[0] as String).intern(), null).apply()
                it.setViewCompositionStrategy(ScannerViewModelhandleScan31.BuiltInFictitiousFunctionClassFactory)
                it.setContent {
                    BannerComposable(
                        banner = BannerBody(sharedPrefsKey)
                    )
                }
            }
        }
    }

    override fun getLastNarrowingTimestamp(): Long {
        return dayLastNarrowingTimestamp
    }

    override fun getNumberOfDays(): Int {
        return dayCalendarIndices.size
    }

    /**
     * This returns the live list, not a copy, so changes made by callers change this fragment's
     * day data.
     */
    override fun getCalendarIndices(): ArrayList<Int?> {
        return dayCalendarIndices
    }

    /**
     * Any selected option in any category, or a non-empty search, gives the no-results state. Only
     * an unfiltered, unsearched empty list gives the no-content state.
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

        if (searchText != null && searchText!!.length != 0) {
            return (navDoc as AgendaNavDoc).getNoResults()
        } else {
            return (navDoc as AgendaNavDoc).getNoContent()
        }
    }

    /**
     * Returns an empty string when no calendar is loaded, days are null, the position is negative
     * or the day entry is null. Otherwise it is the day of week and date separated by one space.
     */
    override fun getSimpleDayInfo(position: Int): String {
        val calendarInfo = calendarInfo
        if (calendarInfo == null) {
            return ""
        }
        return if (calendarInfo.getDays() != null && position >= 0) {
            val dayInfo: DayInfo? = calendarInfo.getDays()!![position]
            dayInfo?.let { "${it.getDayOfWeek()} ${it.getDate()}" } ?: ""
        }else{
            ""
        }
    }
}
