/*
 * A PlaybackEvent that carries a position, a picture-in-picture state and optional extras, and is
 * compared by value.
 */
package o

import com.prirero.android.utils.analytics.events.PictureInPictureEvent

data class PlaybackSnapshot(
        val position: Long,
        val state: PictureInPictureEvent.State,
        val extras: Map<String, Any>?
) : PlaybackEvent() {

    /**
     * Overrides the generated toString with its own labels, and null extras print as null.
     */
    override fun toString(): String =
        "getAudioFallbackEnabled(ProtoBufTypeBuilder=$position, native_onBookmarkMouseUpEvent=$state, findIgnoreUnknownProperties=$extras)"

    companion object
}
