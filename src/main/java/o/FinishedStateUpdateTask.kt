/*
 * Marks the stream ended when it is finished and flag is false; when flag is true, it only shows
 * the info overlay.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import kotlinx.coroutines.flow.update

class FinishedStateUpdateTask(
    private val flag: Boolean,
    private val viewModel: LiveStreamViewModel
) {
    suspend fun run() {
        // A stream in any other state with flag false changes nothing.
        if (!flag && viewModel.stateFlow.value.stream?.state == LiveStream.State.FINISHED) {
            viewModel.stateFlow.update { state ->
                state.copy(
                    streamEnded = true
                )
            }
            return
        }

        if (flag) {
            viewModel.stateFlow.update { state ->
                state.copy(
                    showInfoOverlay = true
                )
            }
        }
    }
}
