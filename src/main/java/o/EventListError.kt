package o

/** An error of the event list: its UI error code and the i18n key of its message. */
data class EventListError(@JvmField val code: Int, @JvmField val messageKey: String)
