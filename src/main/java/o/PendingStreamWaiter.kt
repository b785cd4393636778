/*
 * For a stream in the pending state, records a waiting analytics event if the tracker allows it,
 * waits 30 seconds and then sets the current document again; for any other state it returns at
 * once.
 */
package o

import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlinx.coroutines.delay

private class PendingStreamWaiter(private val viewModel: LiveStreamViewModel) {
    suspend fun run() {
        val stream = viewModel.uiState.value.stream
        // if current live stream is pending, check status again in 30 seconds
        if (stream?.state != LiveStream.State.PENDING) return

        val event: Event = PrireRoAnalyticsEvent(
            name = "waiting",
            resourceId = viewModel.streamId,
            resourceType = "live_stream"
        )
        if (AnalyticsTracker.shouldTrack(event)) {
            viewModel.analytics.track(event)
        }

        delay(30_000L)
        // This runs even if the stream changed state during the wait.
        viewModel.setCurrentDocument()
    }
}
