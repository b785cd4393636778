package core

import app.AppWebSocket

/**
 * The app's connection to the event node's web socket, and the channels that listen on it. Each
 * channel is a listener (its channel name) for one signal type (its event).
 */
class WebSocketManager(private val socket: AppWebSocket = AppWebSocket()) {

    abstract class ChannelListener(val channel: String, val event: String) {
        abstract fun onSignalReceived(payload: Map<String?, Any?>)

        open fun onSignalReconnected() {}
    }

    private val subscriptions = HashMap<ChannelListener, AppWebSocket.SignalListener>()

    fun subscribe(subscriber: ChannelListener?) {
        if (subscriber == null || subscriptions.containsKey(subscriber)) return
        val listener = object : AppWebSocket.SignalListener(subscriber.channel, subscriber.event) {
            @Suppress("UNCHECKED_CAST")
            override fun onSignalReceived(signal: Map<String, Any?>) =
                subscriber.onSignalReceived(signal as Map<String?, Any?>)

            override fun onSignalReconnected() = subscriber.onSignalReconnected()
        }
        subscriptions[subscriber] = listener
        socket.addListener(listener)
    }

    fun unsubscribe(subscriber: ChannelListener?) {
        socket.removeListener(subscriptions.remove(subscriber ?: return))
    }

    fun disconnect(reason: String) = socket.closeSocket(reason)

    companion object {
        /** Opens the socket of the event that is open, in place of one opened before. */
        @JvmStatic
        fun connect(manager: WebSocketManager) = manager.socket.connect(null, true)
    }
}
