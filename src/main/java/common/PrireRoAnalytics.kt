package common

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.TimedEvent

/**
 * The app's analytics. A timed event waits in [events] until one with the same name is tracked,
 * which ends it with its duration; other events go to the [handlers] (the analytics services) at
 * once.
 */
class PrireRoAnalytics private constructor() {

    /** An analytics service that the events go to. */
    interface Handler {
        fun track(event: AnalyticEvent): Boolean

        /** Sends what the service holds; false when that failed. */
        fun flush(): Boolean
    }

    val handlers: MutableList<Handler> = mutableListOf()

    /** The timed events that have started and not ended. */
    val events: MutableSet<TimedEvent> = mutableSetOf()

    /** The event whose analytics these are. */
    var currentEvent: PrireRoEvent? = null

    fun track(event: AnalyticEvent) {
        if (event is TimedEvent) {
            val started = events.firstOrNull { it == event }
            if (started == null) {
                events.add(event)
                return
            }
            events.remove(started)
            val startTime = (started.property as? TimingProperty)?.startTime ?: return
            (event.property as? TimingProperty)?.duration = System.currentTimeMillis() - startTime
        }
        handlers.forEach { it.track(event) }
    }

    companion object {
        private val instance = PrireRoAnalytics()

        @JvmStatic
        fun getInstance(): PrireRoAnalytics = instance

        /** An event without a name can't be told apart from others, so it is not tracked. */
        @JvmStatic
        fun isTrackable(event: AnalyticEvent): Boolean = !event.eventName.isNullOrEmpty()
    }
}
