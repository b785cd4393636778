/*
 * Keeps a Compose State holding a pixel range derived from three size lambdas. The first range is
 * read without recording snapshot reads, and a launched effect then re-evaluates it through
 * snapshotFlow, writing each new range into the same state; the state is rebuilt whenever any
 * lambda instance changes.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot

@Composable
fun rememberAlignedRange(
    boxWidthPx: () -> Int,
    boxHeightPx: () -> Int,
    imageHeightPx: () -> Int,
): State<IntRange> {
    // Rounds boxWidth down to a multiple of boxHeight and widens that block by imageHeight on both sides.
    fun getState(): IntRange {
        val boxWidth = boxWidthPx()
        val boxHeight = boxHeightPx()
        val imageHeight = imageHeightPx()

        // Integer division, so a boxHeight of 0 throws. Example: width 250, height 100, image 30
        // gives factor 2, first 170, last 330, range 170 until 330.
        val factor = boxWidth / boxHeight

        val first = (factor * boxHeight - imageHeight).coerceAtLeast(0)
        val last = factor * boxHeight + boxHeight + imageHeight

        return first until last
    }

    val state = remember(boxWidthPx, boxHeightPx, imageHeightPx) {
        mutableStateOf(Snapshot.withoutReadObservation { getState() })
    }
    LaunchedEffect(state) {
        snapshotFlow { getState() }
            .collect { state.value = it }
    }
    return state
}
