/*
 * Retries through a VideoController, and throws ClassCastException if the receiver is any other
 * type.
 */
package com.prirero.android.offline

import o.VideoController

/**
 * Bound reference to [VideoController.retry].
 */
internal class ReloadVideoFunctionReference(
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        (receiver as VideoController).retry()
    }
}
