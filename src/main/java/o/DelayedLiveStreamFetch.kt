/*
 * Waits a random time, then refetches the view model's live stream and applies it, or logs the
 * error.
 */
package o

import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay

class DelayedLiveStreamFetch(private val maxDelay: Long, private val viewModel: LiveStreamViewModel, private val flag: Boolean) {
    suspend fun run() {
        val delay = (0..maxDelay).random()
        delay(delay)

        // Checked after the wait, so an event cleared during it stops the fetch.
        if (viewModel.state.event == null) {
            return
        }

        when (val result = viewModel.repository.fetchLiveStream(viewModel.state.event!!, viewModel.streamId!!)) {
            is NetworkResult.Success ->
                viewModel.applyStream(result.data, flag).also { viewModel.updateHead() }
            is NetworkResult.Error -> {
                logError(result.exception)
            }
        }
    }
}
