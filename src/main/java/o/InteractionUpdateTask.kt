/*
 * Updates the interaction in the view model's state: when flag is true, it fetches one from the
 * repository after a random delay, and otherwise it stores the given interaction.
 */
package o

import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.livestream.model.Interaction
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class InteractionUpdateTask(
    private val flag: Boolean,
    private val maxDelay: Long,
    private val viewModel: LiveStreamViewModel,
    private val interaction: Interaction?
) {
    suspend fun run() {
        if (flag) {
            val delay = (0..maxDelay).random()
            delay(delay)

            val result = viewModel.repository.updateInteraction(viewModel.state.event!!, viewModel.streamId!!)
            // On a failed fetch the current interaction is left as is.
            if (result is NetworkResult.Success) {
                viewModel.stateFlow.update { state ->
                    state.copy(interaction = result.data)
                }
            }
        } else {
            // A null interaction leaves state unchanged.
            if (interaction != null) {
                viewModel.stateFlow.update { state ->
                    state.copy(interaction = interaction)
                }
            }
        }
    }
}
