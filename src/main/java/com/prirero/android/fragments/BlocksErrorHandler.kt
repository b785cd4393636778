/*
 * Handles a failed block load without emitting anything to the given collector. It resets
 * fragment.blocks to an empty list, then passes the error to ErrorReporter.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import common.ErrorReporter

class BlocksErrorHandler(
    private val fragment: BlocksNavFragment
) {
    suspend operator fun invoke(
        collector: FlowCollector<*>,
        error: Throwable
    ) {
        fragment.blocks = emptyList()
        ErrorReporter.report(error)
    }
}
