package o

import common.ErrorReporter

/** What handles the errors of a screen's work; by default they are reported. */
interface ErrorHandler {
    fun onError(e: Throwable) {
        ErrorReporter.report(e)
    }
}
