package o

import android.util.Log
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.delay

/**
 * Sends the pending and answered poll ids after a one second delay, unless the poll lists are locked,
 * and dispatches a subscribe action on success.
 */
private class LiveStreamFetcher(private val viewModel: LiveStreamViewModel) {
    suspend fun run() {
        delay(1000L)

        // The lock is checked after the delay, so a lock taken during the wait still skips the
        // send.
        if (viewModel.pollLists.isLocked) return

        when (val result = viewModel.repository.updateStream(
            event = viewModel.config.event,
            status = viewModel._uiState.value.liveStreamId ?: "",
            pendingPolls = viewModel.pollLists.pendingIds,
            answeredPolls = viewModel.pollLists.answeredIds
        )) {
            is NetworkResult.Success -> {
                result.data
                // Subscribe is dispatched only on success; an error result dispatches nothing.
                viewModel.dispatch(SubscribeAction())
            }

            is NetworkResult.Error -> {
                Log.w("LiveStreamFetcher", "Updating the stream failed (${result.httpCode}): ${result.exception}")
            }
        }
    }
}
