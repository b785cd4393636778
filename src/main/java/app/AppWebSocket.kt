/*
 * Keeps one OkHttp websocket open for the current session event and routes JSON signals from it to
 * listeners grouped by signal type. connect and send open the socket through openSocket, which
 * authenticates with the event's auth key, registers every known signal type again and adds the
 * in-app notification listener. addListener and removeListener tell the server to register or
 * unregister a type only when its first listener arrives or its last leaves. The socket callbacks
 * answer pings, pass signals to copies of the listener lists, and after a failure wait and
 * reconnect. An open that replaces an earlier socket runs the reconnected scripts and listener
 * callbacks.
 */
package app

import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.RegisterToSignalMessage
import com.prirero.android.utils.websockets.model.SendSignalMessage
import com.prirero.android.utils.websockets.model.UnregisterFromSignalMessage
import common.AppLog
import o.Injection.httpClient
import o.appScriptsExecutor

import java.io.IOException

import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import okio.ByteString

class AppWebSocket(
        private val session: EventSession = defaultSession()
) {
    private var socket: WebSocket? = null
    /**
     * Wait used by onFailure before it retries: 10 seconds.
     */
    private val reconnectDelay = 10000 // in Millis
    private var reconnecting = false
    /**
     * onFailure checks this after its delay so it does not reconnect if a socket opened meanwhile.
     */
    private var connected = false
    private var inAppListener: SignalListener? = null

    fun connect(params: Map<String, Any>?, stopOld: Boolean) {
        // Without a session event nothing can be opened, so the call and any params are dropped.
        if (session.event == null) return

        if (stopOld) {
            closeSocket("stop listening to old events")
        }

        // An existing socket, or one closeSocket closed, means this open is a reconnect, so onOpen
        // will run the reconnected callbacks.
        if (socket != null) {
            reconnecting = true
        }

        openSocket(params)
    }

    @Synchronized
    private fun openSocket(params: Map<String, Any>?) {
        val event = session.event ?: return
        val url = event.removeAppearanceStreamGenerator()
        val authToken = event.authKey
        val request = Request.Builder()
                .url(url)
                .addHeader("x-auth-token", authToken)
                .build()
        // newWebSocket returns before the handshake; OkHttp queues the sends below until the
        // connection is open.
        socket = httpClient().newWebSocket(request, SocketListener())

        // socket is already set, so send writes these params at once instead of calling connect
        // again; params without a type make send throw.
        params?.let { send(it) } // if params are available send them once the new socket opened

        // Listeners survive closeSocket, so each known signal type is registered again on the new
        // socket.
        listeners.keys.forEach { socket?.send(RegisterToSignalMessage(it).toString()) }

        val pid = event.pid

        // define a listener to handle in-app notifications
        if (inAppListener == null) {
            // For a pid of 42 this gives listener id showInAppNotification_42 and signal type
            // notifications/showInAppNotification/42; the listener is built once, so later opens
            // keep the first pid.
            val eventName = String.format(eventNameFormat, pid)
            val path = String.format(pathFormat, pid)
            inAppListener = InAppNotificationListener(eventName, path)
        }

        // addListener ignores an equal listener, so on later opens this does nothing unless the
        // listener was removed.
        addListener(inAppListener!!)
    }

    @Synchronized
    fun closeSocket(reason: String) {
        listeners.keys.forEach { socket?.send(UnregisterFromSignalMessage(it).toString()) }
        // close returns false when the socket is already closing, closed or failed, and cancel
        // then drops it at once; 1000 is the normal-closure code.
        if (socket?.close(1000, reason) == false) socket?.cancel()
        // The next socket opened replaces this one, so its onOpen runs the reconnected callbacks.
        if (socket != null) reconnecting = true
        socket = null
    }

    fun send(signal: Map<String, Any>) {
        if (signal["type"] == null) throw IllegalStateException("A signal needs to have a type")
        val socket = this.socket
        // If there is no session event, connect returns early and the signal is lost.
        if (socket == null) {
            // open a new socket and send signal
            connect(signal, false)
        } else {
            val message = SendSignalMessage(signal).toString()
            socket.send(message)
        }
    }

    private fun sendRegister(message: RegisterToSignalMessage) {
        AppLog.debug("AppWebSocketListener sendRegisterToSignal: $message")
        socket?.let {
            val data = message.toString()
            it.send(data)
        }
    }

    private fun sendUnregister(message: UnregisterFromSignalMessage) {
        AppLog.debug("AppWebSocketListener sendUnregisterToSignal: $message")
        socket?.let {
            val data = message.toString()
            it.send(data)
        }
    }

    inner class SocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            connected = true
            AppLog.info("PrireRoWebSocketListener#onOpen()")

            // This is only true when connect found an older socket or closeSocket closed one.
            if (reconnecting) {
                reconnecting = false
                // reconnected
                reconnectedSignals.values.forEach {
                    val scriptPath = it.appScriptPath
                    val callback = mapOf("eventType" to "reconnected")
                    val info = AppScriptInfo(scriptPath, callback)
                    try {
                        appScriptsExecutor().executeAppScript(info)
                    } catch (e: Exception) {
                        AppLog.error(e)
                    }
                }

                // The lists are flattened into a new list under the lock, so callbacks run
                // unlocked and may add or remove listeners.
                synchronized(this@AppWebSocket) { listeners.values.flatten() }.forEach { it.onSignalReconnected() }
            }
        }

        override fun onMessage(webSocket: WebSocket, data: String) {
            AppLog.info("PrireRoWebSocketListener#onMessage($webSocket, $data)")

            // Pings are answered by echoing the text with every "ping" replaced by "pong", and are
            // not passed to listeners.
            if (data.contains("primus::ping")) {
                AppLog.info("Send pong response to primus")
                webSocket.send(data.replace("ping", "pong"))
                return
            }

            try {
                val mapper = ObjectMapperFactory.getMapper()
                // Only a top-level signal object is dispatched: for {"signal":{"type":"x"}} the
                // listeners under x get the inner map, and a signal with no type reaches only
                // listeners registered under an empty type.
                val matchedType = mapper.readValue(data, MessageTypeReference())
                val signal = matchedType["signal"]
                if (signal != null) {
                    val message = mapper.convertValue(signal, SignalTypeReference())
                    val signalType = message["type"]?.toString() ?: ""
                    synchronized(this@AppWebSocket) { listeners.getOrDefault(signalType, ArrayList()).toList() }.forEach { it.onSignalReceived(message) }
                }
            } catch (e: IOException) {
                // Jackson parse errors are IOExceptions, so malformed text is logged and skipped.
                AppLog.warn("Unable to get signal for websocket message")
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            AppLog.info("PrireRoWebSocketListener#onMessage(WebSocket, ByteString)")
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            AppLog.info("PrireRoWebSocketListener#onClosing()")
            connected = false
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            AppLog.info("PrireRoWebSocketListener#onClosed()")
            connected = false
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            connected = false
            AppLog.error(t)
            try {
                // Blocks this callback's thread for reconnectDelay, then reconnects unless onOpen
                // ran meanwhile; socket is still set, so connect marks the next open as a
                // reconnect.
                Thread.sleep(reconnectDelay.toLong())

                if (!connected) {
                    connect(null, false)
                }
            } catch (e: InterruptedException) {
                // Ignored
            }
        }
    }

    // Signal listeners logic
    private val listeners: HashMap<String, MutableList<SignalListener>> = hashMapOf()
    /**
     * Only the values are read here: each one's script runs with eventType reconnected when a
     * reconnecting open completes.
     */
    val reconnectedSignals: HashMap<String, ReconnectedSignalEvent> = hashMapOf()
    private val eventNameFormat = "showInAppNotification_%s"
    private val pathFormat = "notifications/showInAppNotification/%s"


    /**
     * Equality and hash use listenerId and signalType, so changing either while the listener is
     * added makes contains and remove miss it.
     */
    open class SignalListener(var listenerId: String, var signalType: String) {
        open fun onSignalReceived(signal: Map<String, Any?>) {}
        open fun onSignalReconnected() {}

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SignalListener) return false
            if (listenerId != other.listenerId) return false
            if (signalType != other.signalType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = listenerId.hashCode()
            result = 31 * result + signalType.hashCode()
            return result
        }

        override fun toString(): String {
            return "AppWebSocketListener(listenerId='$listenerId', signalType='$signalType')"
        }
    }

    @Synchronized
    fun addListener(l: SignalListener?) {
        if (l == null) return
        AppLog.debug("AppWebSocketListener add: $l")
        // The first listener for type x sends one register message, a second with another id only
        // joins the list, and an equal listener is ignored.
        val listenerList = listeners.getOrDefault(l.signalType, arrayListOf<SignalListener>())
        if (listenerList.contains(l)) return
        val register = listenerList.isEmpty()
        listenerList.add(l)
        listeners[l.signalType] = listenerList
        if (register) {
            sendRegister(RegisterToSignalMessage(l.signalType))
        }
    }

    @Synchronized
    fun removeListener(l: SignalListener?) {
        if (l == null) return
        AppLog.debug("AppWebSocketListener remove: $l")
        val listenerList = listeners.getOrDefault(l.signalType, arrayListOf<SignalListener>())
        val removed = listenerList.remove(l)
        // Unregister is sent only when the last listener of the type goes; removing an absent
        // listener sends nothing.
        if (removed && listenerList.isEmpty()) {
            sendUnregister(UnregisterFromSignalMessage(l.signalType))
        }

        // Dropping the empty list lets addListener send a register again for the next listener of
        // the type.
        if (listenerList.isEmpty()) {
            listeners.remove(l.signalType)
        } else {
            listeners[l.signalType] = listenerList
        }
    }
}
