package com.prirero.android.fragments.agenda

import o.PrireRoApplication
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.analytics.events.AgendaSearchEvent
import java.util.ArrayList
import java.util.HashMap
import common.AgendaNavView
import common.AnalyticsManager
import common.DayPicker
import common.DocumentReloadReceiver
import common.ErrorReporter
import common.LocalBroadcaster

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(),
    DayPicker.OnDayPickedListener, AgendaProvider {
    private var searchText: String? = null
    private var filterCategories: ArrayList<FilterCategory>? = null
    @JvmField
    internal var calendarInfo: CalendarInfo? = null
    private lateinit var pagerOffset: IntArray

    private var filtersMenuItem: MenuItem? = null

    private fun trackSearchEvent() {
        val i = 2 % 2
        val i1 = stateCounter + 115
        stateIndex = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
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
                val analyticsManager = AnalyticsManager.getInstance()
                val listId: String = (navDoc as AgendaNavDoc).listId
                val event = AgendaSearchEvent(listId, searchText!!, stringifiedFilters)

                if (AnalyticsManager.shouldTrack(event)) {
                    val i5 = stateCounter + 23
                    stateIndex = i5 % 128
                    analyticsManager.track(event)
                }
            } catch (e: JsonProcessingException) {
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
            filtersMenuItem!!.setVisible(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val i = 2 % 2
        super.onSaveInstanceState(outState)
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
            val i2 = stateCounter + 57
            stateIndex = i2 % 128
        }
        outState.putBoolean("offline", isInOfflineMode)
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
            if (isInOfflineMode) return
        }
        loadCalendarFromDs(true, false)
        loadFiltersFromDs(null)
        val refreshLayout = navView?.viewHolder?.let {
            val i2 = stateCounter + 33
            stateIndex = i2 % 128
            it.refreshLayout
        }
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false)
            val i3 = stateIndex + 117
            stateCounter = i3 % 128
        }
    }

    override fun getAgendaNavDoc(): AgendaNavDoc {
        val i = 2 % 2
        val i1 = stateCounter + 83
        stateIndex = i1 % 128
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
        val filters = getSelectedFilterOptionsForNavDoc()
        val i2 = stateIndex + 29
        stateCounter = i2 % 128
        return filters
    }

    override fun getSearchText(): String? {
        val i = 2 % 2
        val i1 = stateCounter + 87
        stateIndex = i1 % 128
        val text = searchText
        val i2 = stateCounter + 125
        stateIndex = i2 % 128
        if (i2 % 2 == 0) {
            val i3 = 47 / 0
        }
        return text
    }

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

    companion object {
        private val encodedBytes: ByteArray = byteArrayOf()
        private var seed: Long = 0

        private var stateCounter = 0
        private var stateIndex = 0

        @JvmStatic
        fun initSeed() {
            seed = -229722711262519038L
        }

        // Builds a string from a start value and the running differences in encodedBytes.
        @JvmStatic
        private fun decryptString(x: Byte, y: Byte, s: Short, result: Array<Any?>) {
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
            result[0] = String(buffer, Charsets.ISO_8859_1)
        }

        @JvmStatic
        private fun <T : Throwable> rethrow(thrown: Throwable): RuntimeException {
            @Suppress("UNCHECKED_CAST")
            throw thrown as T
        }
    }
}
