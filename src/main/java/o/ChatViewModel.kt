/*
 * ChatViewModel holds one conversation's chat state and talks to a backend in two ways.
 * fetchSession runs on the injected dispatcher and reaches a static method through reflection. It
 * parses that method's string result with signature.postMessage and fills isLive and sessionId.
 * sendMessage pushes a built message to outgoingMessages, then runs the document's send-button app
 * script, and MessageCollector forwards each emitted map to incomingMessages. Failures from either
 * path are pushed to errors.
 */
package o

import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.result.NetworkResult
import common.EventRelay
import common.SingleLiveEvent
import java.lang.reflect.Method
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class ChatViewModel(
    private val doc: MessageNavDoc,
    private val conversationId: String,
    val signature: EnhancementSignature = EnhancementSignature(),
    private val executor: AppScriptsExecutor = Injection.appScriptsExecutor,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * These keys name entries in the send-button params. rootKey is also the default parent id,
     * and a message whose parent equals it is sent with the brand_new flag set to true.
     */
    private val liveKey = "brand_new"
    private val versionKey = "version"
    private val rootKey = "root"

    val completions = EventRelay<Nothing?>()
    val errors = EventRelay<Throwable>()
    val outgoingMessages = EventRelay<Map<String, Any?>>()
    val incomingMessages = EventRelay<Map<String, Any?>>()

    /** True when the document turns video calls on. */
    val videoCallsEnabled: Boolean
        get() = doc.enableVideoCalls == true

    /** A join of the conversation's video call, asked for from a call row. */
    val videoCallRequests = SingleLiveEvent<Unit>()

    var sessionId: String? = null
        private set
    var isLive: Boolean = false
        private set

    /**
     * Loads the live state and session id for this conversation, then calls [onDone].
     */
    fun fetchSession(onDone: (() -> Unit)? = null) {
        viewModelScope.launch(dispatcher) {
            // The node url and eid come from the signature's event and are passed with
            // conversationId to the resolved method, which is invoked with a null receiver and so
            // must be static.
            val nodeUrl = signature.prireRoEvent.nodeUrl
            val eid = signature.prireRoEvent.eid
            val sessionRaw = try {
                // The method is resolved reflectively once and then cached
                var method = ReflectionCache.methods[-798186469]
                if (method == null) {
                    method = (ReflectionCache.loadClass(
                        (KeyEvent.keyCodeFromString("") + 1452).toChar(),
                        AndroidCharacter.getMirror('0').code + 1835,
                        32 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    ) as Class<*>).getMethod(
                        "BuiltInFictitiousFunctionClassFactory",
                        String::class.java,
                        String::class.java,
                        String::class.java
                    )
                    ReflectionCache.methods[-798186469] = method
                }
                (method as Method).invoke(null, nodeUrl, eid, conversationId) as String
            } catch (e: Throwable) {
                // Reports the cause so observers see the invoked method's own error rather than the
                // reflection wrapper. The coroutine then stops and onDone is not called.
                errors.push(e.cause ?: e)
                return@launch
            }
            // Only a Success result updates state; any other result leaves isLive and sessionId as
            // they were, yet onDone is still called.
            val session = signature.postMessage(sessionRaw)
            if (session is NetworkResult.Success<*>) {
                @Suppress("UNCHECKED_CAST")
                val sessionData = session.data as Map<String, Any?>
                // A missing or non-Boolean is_live gives false, and a missing or non-String
                // session_id gives null.
                isLive = sessionData["is_live"] as? Boolean ?: false
                sessionId = sessionData["session_id"] as? String
            }
            onDone?.invoke()
        }
    }

    fun sendMessage(raw: String, participants: Map<String, String>, parentId: String = rootKey) {
        // An empty body returns at once, so nothing is pushed to outgoingMessages and no script
        // runs.
        if (TextUtils.isEmpty(raw)) {
            return
        }
        viewModelScope.launch {
            val message = buildMessage(conversationId, raw, participants, parentId)
            // The message is pushed before the script runs, so observers see it even if sending
            // then fails.
            outgoingMessages.push(message)
            val sendButton = doc.actions.sendButton
            // The params are replaced on the shared send-button object for each send. For example,
            // parentId "root" gives brand_new true and any other id gives false, while version is
            // always 4.
            sendButton.params = (mapOf("message" to message, liveKey to (parentId == rootKey), versionKey to 4))
            executor
                .executeAppScriptFlow<Map<String, Any?>>(sendButton)
                .catch { errors.push(it) }
                .collect(MessageCollector(this@ChatViewModel))
        }
    }

    /**
     * Each view model this factory creates gets the same conversation id, which is random unless
     * one is passed in.
     */
    class Factory(
        var doc: MessageNavDoc,
        private val conversationId: String = UUID.randomUUID().toString()
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so asking for any other ViewModel type fails at the cast.
            return ChatViewModel(doc, conversationId) as T
        }
    }

    companion object {
        /** An opened conversation with video calls loads its call state at once. */
        @JvmStatic
        fun onConversationOpened(viewModel: ChatViewModel) {
            if (viewModel.videoCallsEnabled) {
                viewModel.fetchSession()
            }
        }

        @JvmStatic
        fun buildMessage(
            cid: String,
            body: String,
            participants: Map<String, String>,
            parent: String
        ): MutableMap<String, Any?> {
            // Each call draws a fresh UUID for _id, so two identical bodies still become distinct
            // messages.
            return mutableMapOf(
                "_id" to UUID.randomUUID().toString(),
                "body" to body,
                "conversation_id" to cid,
                "participants" to participants,
                "previous_message_id" to parent
            )
        }
    }

}
