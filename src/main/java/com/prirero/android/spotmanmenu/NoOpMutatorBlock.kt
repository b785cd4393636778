/*
 * Supplies a suspend block that completes immediately and does no work.
 */
package com.prirero.android.spotmanmenu

internal class NoOpMutatorBlock {
    suspend fun run() = Unit
}
