package o

import android.content.Context
import com.prirero.android.utils.analytics.events.Event

/** An analytics service that AnalyticsTracker hands its events to; false where it could not take one. */
interface AnalyticsListener {
    fun initialize(context: Context): Boolean = true

    fun onEvent(event: Event): Boolean
}
