/*
 * Copies remote participants' video on and off events into the manager's participant states, found
 * by the subscriber that raised the event. The reason string is not used, and the warning and
 * frame callbacks do nothing.
 */
package o

import com.opentok.android.SubscriberKit

class VideoStateListener(private val manager: VideoCallManager) : SubscriberKit.VideoListener {
    override fun onVideoEnabled(videoKit: SubscriberKit, reason: String?) {
        // A subscriber with no participant state is skipped.
        val callItem: VideoCallManager.ParticipantState? = VideoCallManager.participantStates(manager)[videoKit]

        callItem?.updateVideoEnabled(true)
    }

    override fun onVideoDisableWarning(videoKit: SubscriberKit?) {
    }

    override fun onVideoDisableWarningLifted(videoKit: SubscriberKit?) {
    }

    override fun onVideoDisabled(videoKit: SubscriberKit, reason: String?) {
        val callItem: VideoCallManager.ParticipantState? = VideoCallManager.participantStates(manager)[videoKit]

        callItem?.updateVideoEnabled(false)
    }

	override fun onVideoDataReceived(videoKit: SubscriberKit?) {

	}
}
