package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import common.ErrorReporter

// Logs a failure of the calendar flow instead of propagating it
internal suspend fun FlowCollector<CalendarInfo>.reportCalendarLoadError(cause: Throwable) {
    // Nothing is emitted, so the collector gets no value for the failed load.
    ErrorReporter.report(cause)
}
