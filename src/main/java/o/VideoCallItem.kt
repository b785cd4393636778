/*
 * Describes one video call participant, backed by a remote Subscriber or, without one, by the
 * coordinator's Publisher. Audio, video and view come from the subscriber first and fall back to
 * the publisher.
 */
package o

import android.opengl.GLSurfaceView
import android.view.ViewGroup
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.opentok.android.Subscriber

@ConsistentCopyVisibility
data class VideoCallItem internal constructor(
    internal val userId: String,
    val userName: String,
    val subscriber: Subscriber? = null,
    val coordinator: VideoCallCoordinator = CoordinatorProvider.get(),
    private val publisher: Publisher? = coordinator.publisher.value,
    private val fakeId: Int = 0
) {

    /**
     * Computed once; subscriber is a val, so it stays accurate.
     */
    val hasSubscriber: Boolean = subscriber != null

    val fingerprint: String = Fingerprint.of(userName)

    val isScreenShare: Boolean
        get() = subscriber?.stream?.streamVideoType == Stream.StreamVideoType.StreamVideoTypeScreen

    /**
     * Screen share takes priority, so a screen stream returns the constant string even though a
     * subscriber exists.
     */
    fun streamLabel(): String = when {
        isScreenShare -> "VideoCallCoordinator.SCREEN_SHARE"
        hasSubscriber -> userId
        else -> fakeId.toString()
    }

    /**
     * A subscriber stream decides when present, otherwise the publisher's flag, otherwise false.
     */
    fun hasAudio(): Boolean = subscriber?.stream?.hasAudio() ?: publisher?.publishAudio ?: false

    fun hasVideo(): Boolean = subscriber?.stream?.hasVideo() ?: publisher?.publishVideo ?: false

    fun attachView(viewGroup: ViewGroup, zOrderMediaOverlay: Boolean = false) {
        try {
            val view = subscriber?.view ?: publisher?.view
            if (view != null) {
                (view as? GLSurfaceView)?.setZOrderMediaOverlay(false)
                // The overlay flag is cleared before the move and set to the requested value only
                // after it.
                view.moveToGroup(viewGroup)
                (view as? GLSurfaceView)?.setZOrderMediaOverlay(zOrderMediaOverlay)
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so the view may be left unattached.
            ErrorLog.logException(e)
        }
    }
}
