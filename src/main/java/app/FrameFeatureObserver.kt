/*
 * Watches an activity's window layout and passes folding features to a listener that can be
 * replaced. collectFrames suspends while collecting, so it runs until its coroutine is cancelled
 * or the flow ends.
 */
package app

import android.app.Activity
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.transform
import java.util.concurrent.Executor

internal class FrameFeatureObserver(
    val headerDefault: WindowInfoTracker,
    val executor: Executor
) {

    interface Listener {
        fun onFrame(frame: FoldingFeature)
    }

    var job: Job? = null
    var listener: Listener? = null

    /**
     * An update with no folding feature emits nothing, and distinctUntilChanged drops a feature
     * equal to the last one sent, so the listener hears only changes.
     */
    suspend fun collectFrames(activity: Activity) {
        headerDefault
            .windowLayoutInfo(activity)
            .transform { frame ->
                // Only the first feature of the wanted type in each update is passed on
                frame.displayFeatures
                    .filterIsInstance<FoldingFeature>()
                    .firstOrNull()
                    ?.let { emit(it) }
            }
            .distinctUntilChanged()
            .collect {
                // The listener is read at each emission, so it can be swapped or cleared
                // mid-collection; frames that arrive while it is null are lost.
                listener?.onFrame(it)
            }
    }
}
