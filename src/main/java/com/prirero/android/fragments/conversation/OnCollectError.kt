/*
 * Flow error hook that sends the failure to ErrorReporter.
 */
package com.prirero.android.fragments.conversation

import kotlinx.coroutines.flow.FlowCollector

import common.ErrorReporter

suspend fun FlowCollector<*>.onCollectError(cause: Throwable)
{
    ErrorReporter.report(cause)
}
