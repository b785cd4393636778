package core

import com.prirero.android.utils.analytics.events.AnalyticEvent
import timber.log.Timber

/**
 * The analytics tracker under the name the legal requirements code uses. No analytics service is
 * in the build, so an event is only written to the log.
 */
class RealService private constructor() {

    fun trackEvent(event: AnalyticEvent) {
        Timber.tag("Analytics").d("%s %s", event.eventName, event.property?.javaClass?.simpleName)
    }

    companion object {
        private val instance = RealService()

        @JvmStatic
        fun getInstance(): RealService = instance

        @JvmStatic
        fun shouldTrack(event: AnalyticEvent): Boolean = event.eventName.isNotEmpty()
    }
}
