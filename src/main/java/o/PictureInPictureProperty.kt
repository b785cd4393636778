package o

import com.prirero.android.utils.analytics.events.PictureInPictureEvent
import common.EventProperty

/** The properties of a picture-in-picture event: how long it lasted, its state and the screen's analytics extras. */
class PictureInPictureProperty(
    val duration: Long,
    val state: PictureInPictureEvent.State,
    val extras: Map<String, Any?>?
) : EventProperty()
