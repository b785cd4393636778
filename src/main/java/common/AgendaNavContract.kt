package common

import com.prirero.android.models.agenda.CalendarInfo

/** What the agenda screen does for its days and for the calendar loads that report to it. */
interface AgendaNavContract {
    interface AgendaNavListener {
        fun getAgendaEntries(day: Int): List<Any?>?
        fun refreshAgendas(day: Int)
        fun refreshAgenda(tag: String)
        fun refreshAgendasData()
        fun onCalendarInfoLoadedFromDs(info: CalendarInfo?, force: Boolean, fromFilters: Boolean)
        fun onCalendarInfoLoadedFromNet(info: CalendarInfo?, force: Boolean, fromFilters: Boolean)
    }
}
