/*
 * Tears down the subscriber playing a given stream. Listeners are detached before the session
 * unsubscribes it, and then it is dropped from the list. An unknown stream is ignored.
 */
package o

import com.opentok.android.Session
import com.opentok.android.Stream
import kotlinx.coroutines.flow.update

private suspend fun VideoCallController.unsubscribeStream(stream: Stream, session: Session) {
    subscribers.value.firstOrNull { it.stream == stream }?.let { subscriber ->
        subscriberMap.value.remove(subscriber)

        subscriber.setSubscriberListener(null)
        subscriber.setAudioLevelListener(null)
        subscriber.setStreamListener(null)
        subscriber.setVideoListener(null)

        session.unsubscribe(subscriber)

        subscribers.update { it - subscriber }
    }
}
