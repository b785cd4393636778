package common

import com.prirero.android.di.PictureInPictureActivities
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Tells the picture-in-picture activities to close: each registered key is emitted on activityFlow, which
 * VideoCallActivity and VirtualSessionActivity collect.
 */
class PictureInPictureManager {

    private val flow = MutableSharedFlow<PictureInPictureActivities>(extraBufferCapacity = 8)

    val activityFlow: SharedFlow<PictureInPictureActivities> get() = flow

    fun register(activities: Array<out PictureInPictureActivities>) {
        activities.forEach { flow.tryEmit(it) }
    }

    fun setActivities(vararg activities: PictureInPictureActivities) = register(activities)

    companion object {
        private val instance = PictureInPictureManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
