package o

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Hosts a [HostView] in the composition. On creation and on every update the view receives
 * [sourceId] and [enabled], drops its pending handler callbacks and refreshes itself.
 */
@Composable
fun MultipartView(modifier: Modifier, sourceId: Long, enabled: Boolean) {
    AndroidView(
        modifier = modifier,
        factory = { context ->
            HostView(context).apply {
                this.sourceId = sourceId
                this.enabled = enabled
                // The handler is null until the view is attached, so this only clears callbacks
                // posted earlier; stale posted work must not run after the new values.
                handler?.removeCallbacksAndMessages(null)
                refresh()
            }
        },
        update = { view ->
            view.sourceId = sourceId
            view.enabled = enabled
            view.handler?.removeCallbacksAndMessages(null)
            view.refresh()
        }
    )
}
