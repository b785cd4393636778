/*
 * Suspends until its coroutine is cancelled and never returns normally.
 */
package com.prirero.android.spotmanmenu

import kotlinx.coroutines.awaitCancellation

internal class AwaitCancellationBlock {
    suspend fun run() {
        awaitCancellation()
    }
}
