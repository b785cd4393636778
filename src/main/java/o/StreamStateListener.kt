/*
 * Copies remote participants' audio on and off events into the manager's participant states, found
 * by the subscriber that raised the event. Disconnect and reconnect events are ignored.
 */
package o

import com.opentok.android.SubscriberKit

class StreamStateListener(private val manager: VideoCallManager) : SubscriberKit.StreamListener {
    override fun onDisconnected(streamKit: SubscriberKit?) {
    }

    override fun onReconnected(streamKit: SubscriberKit?) {
    }

    override fun onAudioDisabled(streamKit: SubscriberKit) {
        super.onAudioDisabled(streamKit)
        // A subscriber with no entry in the map is skipped by the safe call.
        val callItem: VideoCallManager.ParticipantState? = VideoCallManager.participantStates(manager)[streamKit]

        callItem?.updateAudioEnabled(false)
    }

    override fun onAudioEnabled(streamKit: SubscriberKit) {
        super.onAudioEnabled(streamKit)
        val callItem: VideoCallManager.ParticipantState? = VideoCallManager.participantStates(manager)[streamKit]

        callItem?.updateAudioEnabled(true)
    }
}
