/*
 * Shows a clap toolbar in the bottom-end corner of a box by hosting a LiveStreamInteractions view
 * inside Compose. ClapControls reads the binding's flags to decide whether to draw anything and
 * how far to lift the toolbar. ClapToolbar creates the view and hands it to a LiveStreamObserver
 * through a captured variable. The observer stays registered on the lifecycle until the effect
 * leaves composition.
 */
package livestream

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner

@Composable
fun ClapControls(
    modifier: Modifier = Modifier,
    binding: ClapControlsState,
    liveStreamId: String,
    isVip: Boolean,
) {
    // When the enabled flag is false, nothing is composed, so no toolbar or lifecycle observer
    // exists.
    if (!binding.enabledState.value) return
    // Expanded is checked first and wins, so expanded and locked together still give 72dp.
    val dp = if (binding.expandedState.value) {
        72.dp
    } else if (binding.hiddenState.value || binding.lockedState.value) {
        52.dp
    } else {
        12.dp
    }
    Box(modifier = modifier.padding(end = 8.dp, bottom = dp)) {
        ClapToolbar(
            modifier = Modifier.align(Alignment.BottomEnd),
            liveStreamId = liveStreamId,
            isVip = isVip,
            lifecycleOwner = LocalLifecycleOwner.current,
        )
    }
}

@Composable
fun ClapToolbar(
    modifier: Modifier,
    liveStreamId: String,
    isVip: Boolean,
    lifecycleOwner: LifecycleOwner? = null,
) {
    // Filled in by the view factory so the lifecycle observer can reach the created view.
    var interactionsView: LiveStreamInteractions? = null
    val width = modifier.width(120.dp)
    AndroidView(
        factory = { context ->
            LiveStreamInteractions(context).also { view ->
                view.liveStreamId = liveStreamId
                view.isVip = isVip
                interactionsView = view
            }
        },
        modifier = width,
        update = ClipChildrenDisabler,
    )
    // With no owner, no observer is added, and the view never joins a room.
    if (lifecycleOwner != null) {
        // Keyed on the owner, so a new owner disposes the old observer before a new one is
        // registered.
        DisposableEffect(lifecycleOwner) {
            val observer = LiveStreamObserver(holder = { interactionsView })
            lifecycleOwner.lifecycle.addObserver(observer)
            // Returned as the effect's result so that disposal removes the observer.
            SessionObserverDisposable(session = lifecycleOwner, observer = observer)
        }
    }
}
