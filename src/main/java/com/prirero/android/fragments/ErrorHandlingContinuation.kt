package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import common.ErrorReporter
class ErrorHandlingContinuation(
    private val fragment: BlocksNavFragment
) {
    suspend operator fun invoke(
        cFunc: FlowCollector<*>,
        error: Throwable
    ) {
        // The block list is emptied first, then the error is reported.
        fragment.blocks = emptyList()
        ErrorReporter.report(error)
    }
}
