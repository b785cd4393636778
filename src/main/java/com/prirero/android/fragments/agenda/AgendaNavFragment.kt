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
import shared.CipherState
import shared.ConnectivityTracker
import shared.NetworkStatus
import shared.NotificationHub
import shared.ReflectionCache

class AgendaNavFragment : NavFragment<AgendaNavDoc, AgendaNavView>(), NotificationHub.Listener, AgendaProvider {

    private var screenOrientation: Int = 0
    private var searchItem: MenuItem? = null
    private var filtersMenuItem: MenuItem? = null
    private var searchView: SearchView? = null
    private var searchText: String? = null

    private var calendarInfo: CalendarInfo? = null
    private var pagerOffset: IntArray? = null
    private var numberOfSelectedFilters: Int = 0
    private var pagerAdapter: AgendaViewPagerAdapter? = null
    private var dayLastNarrowingTimestamp: Long = 0
    private var dayCalendarIndices = ArrayList<Int>()
    private var isInOfflineMode: Boolean = listOf<NetworkStatus>(NetworkStatus.Offline, NetworkStatus.Unavailable)
        .contains(ConnectivityTracker.instance().state().value)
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

    fun setDayCalendarIndices(dayCalendarIndices: ArrayList<Int>) {
        this.dayCalendarIndices = dayCalendarIndices
    }

    fun setDayLastNarrowingTimestamp(dayLastNarrowingTimestamp: Long) {
        this.dayLastNarrowingTimestamp = dayLastNarrowingTimestamp
    }

    fun setFilterCategories(filterCategories: ArrayList<FilterCategory>?) {
        this.filterCategories = filterCategories
    }

    private val chipClickListener = View.OnClickListener {
        showFiltersFragment()
    }

    companion object {
        const val WITH_PAGER_TAG = "with_pager"

        const val AGENDA_DAY_UPDATE = "rowsUpdated"

        const val AGENDA_QUERY_UPDATE = "queryUpdated"

        const val AGENDA_SLOT_RELOAD = "slotUpdated"

        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"

        const val RELOAD_ON_UPDATE = "rows:update"

        const val KEY_PAGINATION = "page"
        const val KEY_FILTERS = "filters"
        const val KEY_SEARCH = "search"
        const val IS_IN_OFFLINE_MODE = "offline"

        private var decodeKey: Long = 0
        private val decodeTable = byteArrayOf()
        private val decodeOffset = 28

        init {
            initStatics()
        }

        // Decodes an encoded character array into a string through reflectively resolved transforms.
        private fun decodeString(seed: Int, encoded: CharArray, out: Array<Any?>) {
            val state = CipherState()
            state.seed = seed
            val length = encoded.size
            val values = LongArray(length)
            state.index = 0
            try {
                while (state.index < encoded.size) {
                    val position = state.index
                    val c = encoded[state.index]
                    var transform = ReflectionCache.methods[265930459]
                    if (transform == null) {
                        val cls = ReflectionCache.resolveClass(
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
                    val value = (transform as Method).invoke(null, c.code, state, state) as Long
                    values[position] = value xor (decodeKey xor 0x7b20b5691b44685cL)

                    var advance = ReflectionCache.methods[-1843980415]
                    if (advance == null) {
                        val cls = ReflectionCache.resolveClass(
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
                state.index = 0
                while (state.index < encoded.size) {
                    chars[state.index] = values[state.index].toInt().toChar()
                    var advance = ReflectionCache.methods[-1843980415]
                    if (advance == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cls = ReflectionCache.resolveClass(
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
                throw e.cause ?: e
            }
        }
    }

}
