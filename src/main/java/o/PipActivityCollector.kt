/*
 * Passes only the LiveSession value, matched by identity, on to the wrapped collector and drops
 * every other value, so downstream sees that one signal alone.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.FlowCollector

internal class PipActivityCollector(
    private val collector: FlowCollector<PictureInPictureActivities>,
) : FlowCollector<PictureInPictureActivities> {
    override suspend fun emit(value: PictureInPictureActivities) {
        value
            .takeIf { it === PictureInPictureActivities.LiveSession }
            ?.let { collector.emit(value) }
    }
}
