/*
 * Keeps the manager's shared subscriber list in step with the streams in the video session and,
 * once the session connects, asks the backend whether the call is already live. On connect,
 * startVideoCall reads the conversation id and the stored event, builds a status URL through a
 * method loaded by reflection, queries the repository, and runs either a join or a start app
 * script. A received stream gets a subscriber wired to the manager's audio, stream and video
 * listeners before it is added to the subscribers flow, and a dropped stream's subscribers are
 * unsubscribed and removed from it. The work for these callbacks runs in coroutines launched in
 * the manager's scope.
 */
package o

import android.text.TextUtils
import android.view.ViewConfiguration
import com.opentok.android.OpentokError
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.lang.reflect.Method

class CallSessionListener(
    private val manager: VideoCallManager
) : Session.SessionListener {

    override fun onConnected(session: Session) {
        // startVideoCall suspends, so it is launched and the callback returns at once.
        VideoCallManager.scope(manager).launch { startVideoCall() }
    }

    override fun onDisconnected(session: Session) {
        DebugLog.log("onDisconnected: ${session.sessionId}")
    }

    override fun onStreamDropped(session: Session, stream: Stream) {
        DebugLog.log("onStreamDropped: session - ${session.sessionId}, stream - ${stream.streamId}")
        VideoCallManager.scope(manager).launch {
            // Matching is by stream equality, so every subscriber attached to the dropped stream
            // is unsubscribed and removed, not just the first.
            val dropped = VideoCallManager.subscribers(manager).value.filter { it.stream == stream }
            dropped.forEach { session.unsubscribe(it) }
            // Subtracting a set removes all matched subscribers in one update of the state.
            VideoCallManager.subscribers(manager).update { subscribers -> subscribers - dropped.toSet() }
        }
    }

    override fun onError(session: Session?, error: OpentokError) {
        DebugLog.log("onError: ${error.toString()}")
    }

    override fun onStreamReceived(session: Session, stream: Stream) {
        DebugLog.log(
            "onStreamReceived: session - ${session.sessionId}, stream - ${stream.streamId}:${stream.streamVideoType}"
        )
        VideoCallManager.scope(manager).launch {
            val subscriber = Subscriber.Builder(
                PrireRoApplication.instance,
                stream
            ).build()
            session.subscribe(subscriber)
            subscriber.setAudioLevelListener(VideoCallManager.audioLevelListener(manager))
            subscriber.setStreamListener(VideoCallManager.streamListener(manager))
            subscriber.setVideoListener(VideoCallManager.videoListener(manager))

            // The subscriber is added only after all three listeners are set, so collectors of the
            // list see it fully wired.
            VideoCallManager.subscribers(manager).update { value ->
                value + subscriber
            }
        }
    }

    private suspend fun startVideoCall() {
        // A null or empty conversation id ends the method before any request is made.
        val conversationId = VideoCallManager.conversationId(manager)
            ?.takeUnless { it.isEmpty() }
            ?: return
        // Reading an unset event throws, so that case returns early.
        val event = try {
            VideoCallManager.repository(manager).event
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val currentConversationId = VideoCallManager.conversationId(manager)
        // The request URL is built by a method loaded at runtime; the method is looked up once and cached
        val requestUrl: String
        try {
            val args = arrayOf<Any?>(nodeUrl, eid, currentConversationId)
            // The method is cached under a fixed key, so only the first call pays for the
            // reflective lookup.
            var method = RuntimeClasses.methodCache[-798186469]
            if (method == null) {
                method = (RuntimeClasses.loadClass(
                    ((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 1452).toChar(),
                    TextUtils.lastIndexOf("", '0') + 1884,
                    32 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>).getMethod(
                    "BuiltInFictitiousFunctionClassFactory",
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                RuntimeClasses.methodCache[-798186469] = method
            }
            // A null receiver means the invoked method must be static, and its result is cast
            // straight to String.
            requestUrl = (method as Method).invoke(null, *args) as String
        } catch (e: Throwable) {
            // Reflection wraps exceptions thrown inside the invoked method, so the cause is
            // rethrown to expose the original error, while lookup failures without a cause are
            // rethrown as they are.
            throw e.cause ?: e
        }
        // A missing session id is sent as an empty string.
        val sessionId = VideoCallManager.sessionId(manager)
            .orEmpty()
        val callParams = mapOf(
            "conversation_id" to conversationId,
            "session_id" to sessionId
        )
        val call = AppScriptInfo("chats/start-video-call", callParams)

        val remoteResult = VideoCallRepository.requestCallStatus(
            VideoCallManager.repository(manager), requestUrl
        )
        // Only a successful result whose is_live value is a Boolean counts, so a failure, a
        // missing key or a value such as the string "true" all give false.
        val isJoin = (remoteResult as? NetworkResult.Success)?.data?.get("is_live") as? Boolean
            ?: false

        // Joining needs both a live call and at least one remote subscriber, so is_live true with
        // an empty list still starts a new call.
        val appScript = if (VideoCallManager.subscribers(manager).value.isNotEmpty() && isJoin) {
            AppScriptInfo("chats/join-video-call", mapOf("conversation_id" to conversationId))
        } else {
            call
        }

        VideoCallManager.scriptsExecutor(manager).executeAppScript(
            appScript
        )
    }
}
