/*
 * Reports a reload failure to ErrorReporter; nothing is emitted downstream.
 */
package com.prirero.android.models.ds

import common.ErrorReporter

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.handleReloadError(throwable: Throwable) {
    ErrorReporter.log(throwable)
}
