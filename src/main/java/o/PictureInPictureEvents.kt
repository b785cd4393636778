/*
 * Broadcasts PictureInPictureActivities values through a private shared flow exposed read-only as
 * events.
 */
package o

import com.prirero.android.di.PictureInPictureActivities

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Publishes [PictureInPictureActivities] events to collectors.
 */
public class PictureInPictureEvents {
    private val mutableEvents = MutableSharedFlow<PictureInPictureActivities>(
        extraBufferCapacity = 1,
    )
    val events: SharedFlow<PictureInPictureActivities> = mutableEvents.asSharedFlow()

    fun emitAll(emitableActivities: Array<PictureInPictureActivities>) {
        // tryEmit doesn't suspend; values are lost when no one collects or the single buffer slot
        // is still full.
        emitableActivities.forEach(mutableEvents::tryEmit)
    }
}
