/*
 * Prepares a video call and hands its connection arguments to onReady. With no call id, a URL
 * built by a reflectively invoked helper creates a session, and the returned sessionId is linked
 * to the conversation through an app script. A second helper builds the token URL. Its response
 * supplies the token, API key, session id and embedded-URL settings, which are packed into a
 * Bundle before the controller's ids are set and onReady runs. Unsuccessful results return without
 * calling onReady, while thrown exceptions propagate.
 */
package o

import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import app.EventRepository
import com.prirero.android.models.result.NetworkResult
import androidx.core.os.bundleOf
import java.lang.reflect.Method

internal suspend fun VideoCallController.setUpVideoCall(callId: String?, conversationId: String, onReady: (Bundle) -> Unit) {
    val voIPEvent = repository.activeEvent

    // If session creation does not succeed, the supplied callId is kept as is, so only a null id
    // skips the token step.
    val videoCallId = if (callId.isNullOrEmpty()) {
        val nodeUrl = voIPEvent.nodeUrl
        val eid = voIPEvent.eid

        // The request URL is built by a reflectively loaded helper
        val sessionUrl = try {
            // The Method is cached under a fixed key, so the class load and getMethod lookup run
            // only on the first call.
            var method = ReflectionCache.methodCache[578190016]
            if (method == null) {
                val maxVolume = AudioTrack.getMaxVolume()
                method = (ReflectionCache.loadClass(
                    (1453 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                    1883 - KeyEvent.getDeadChar(0, 0),
                    32 - ((Process.getThreadPriority(0) + 20) shr 6)
                ) as Class<*>).getMethod("native_onBookmarkMouseUpEvent", String::class.java, String::class.java)
                ReflectionCache.methodCache[578190016] = method
            }
            (method as Method).invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            // Errors thrown inside the invoked helper arrive wrapped, and rethrowing the cause
            // surfaces the helper's own exception; errors without a cause are rethrown unchanged.
            throw e.cause ?: e
        }

        when (val result = EventRepository.submitForm(repository, sessionUrl)) {
            is NetworkResult.Success -> {
                val videoCallId = result.data["sessionId"] as String

                appScriptsExecutor.executeAppScript(
                    "chats/add-session-id",
                    mapOf(
                        "session_id" to videoCallId,
                        "conversation_id" to conversationId
                    )
                )

                videoCallId
            }
            else -> callId
        }
    } else callId

    videoCallId?.let { id ->
        val nodeUrl = voIPEvent.nodeUrl
        val eid = voIPEvent.eid

        // The request URL is built by a reflectively loaded helper
        val tokenUrl = try {
            var method = ReflectionCache.methodCache[1837573442]
            if (method == null) {
                method = (ReflectionCache.loadClass(
                    (1452 - (Process.myPid() shr 22)).toChar(),
                    TextUtils.lastIndexOf("", '0') + 1884,
                    32 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
                ) as Class<*>).getMethod("scheduleImpl", String::class.java, String::class.java)
                ReflectionCache.methodCache[1837573442] = method
            }
            (method as Method).invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }

        // The same call id is sent as both the sessionId and videoCallId values.
        val result = EventRepository.executeWithHeaders(
            repository,
            tokenUrl,
            mapOf("sessionId" to id, "videoCallId" to id)
        )
        when (result) {
            is NetworkResult.Success -> {
                // A missing or non-map config ends setup silently, so onReady is not called.
                val config = result.data["videoSessionConfig"] as? Map<*, *> ?: return@let

                // A missing entry becomes the text "null" here rather than failing.
                val token = result.data["token"].toString()
                val apiKey = config["apiKey"].toString()
                val sessionId = config["sessionId"].toString()

                // The flag defaults to false when it is absent or not a Boolean.
                isEmbeddedUrlEnabled = result.data["embedded_url_enabled"] as? Boolean ?: false
                embeddedUrl = result.data["embedded_url"] as? String

                // VideoCallFragment.videoCallArgs's bundle; that screen is held out of the build.
                val args = bundleOf(
                    "VideoCallFragment.TOKEN_KEY" to token,
                    "VideoCallFragment.API_KEY" to apiKey,
                    "VideoCallActivity.SESSION_ID_KEY" to sessionId,
                    "fullscreen" to true
                )

                // The ids are stored only on this success path, just before onReady receives the
                // arguments.
                this.conversationId = conversationId
                this.videoCallId = id

                onReady(args)
            }
            else -> return@let
        }
    }
}
