package o

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

/** What the live stream screen shows: the player expanded to the whole screen, and the third-party overlay. */
class LiveStreamScreenState(expanded: Boolean = false, overlayVisible: Boolean = false) {
    val isExpanded: MutableState<Boolean> = mutableStateOf(expanded)
    val isOverlayVisible: MutableState<Boolean> = mutableStateOf(overlayVisible)

    companion object {
        val Saver: Saver<LiveStreamScreenState, List<Boolean>> = Saver(
            save = { listOf(it.isExpanded.value, it.isOverlayVisible.value) },
            restore = { LiveStreamScreenState(it[0], it[1]) }
        )
    }
}
