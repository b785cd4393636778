package com.prirero.android.spotmanmenu

import androidx.compose.foundation.MutatePriority
import o.MutationTarget

internal class MutatorAwaitEffect(
    private val mutator: MutationTarget,
) {
    // Holds the PreventUserInput mutation until the coroutine is cancelled.
    suspend fun run() {
        mutator.mutate(MutatePriority.PreventUserInput) {
            // This block never completes normally, so mutate ends only through cancellation.
            AwaitCancellationBlock().run()
        }
    }
}
