package o

/** What the app's event bus carries. */
interface BusEvent

/** An in-app notification that a script posted: its name and its data. */
data class InAppNotificationEvent(val name: String, val data: Map<String, Any?>) : BusEvent
