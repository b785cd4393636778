package o

/** The agenda calendar's document: the key under which changes to the agenda are announced. */
class CalendarDocument {
    fun getAgendaChangeKey(): String = "agenda"
}
