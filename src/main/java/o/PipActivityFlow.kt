/*
 * Wraps an upstream flow so that each collection filters through PipActivityCollector, giving a
 * flow that emits only LiveSession values.
 */
package o

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PipActivityFlow(private val flow: Flow<PictureInPictureActivities>) : Flow<PictureInPictureActivities> {
    override suspend fun collect(collector: FlowCollector<PictureInPictureActivities>) {
        flow.collect(PipActivityCollector(collector))
    }
}
