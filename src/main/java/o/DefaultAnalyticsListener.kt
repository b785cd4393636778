package o

import com.prirero.android.utils.analytics.events.Event
import common.PrireRoAnalytics

/** Hands the tracked events on to the analytics services that the app registered. */
class DefaultAnalyticsListener : AnalyticsListener {
    override fun onEvent(event: Event): Boolean {
        val handlers = PrireRoAnalytics.getInstance().handlers
        handlers.forEach { it.track(event) }
        return handlers.isNotEmpty()
    }
}
