/*
 * Wraps an empty suspend block in a PreventUserInput mutation on the given mutator.
 */
package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import o.MutationTarget

internal class MutatorNoOpEffect(
    private val mutator: MutationTarget,
) {
    // Runs an empty block at PreventUserInput priority.
    suspend fun run() {
        mutator.mutate(MutatePriority.PreventUserInput) {
            // NoOpMutatorBlock returns Unit without suspending.
            NoOpMutatorBlock().run()
        }
    }
}
