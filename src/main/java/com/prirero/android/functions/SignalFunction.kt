/*
 * Handles signal requests selected by the "name" parameter. It can add or remove signal listeners
 * on the app web socket, register or remove reconnect event listeners, or send a signal map.
 * Received signals are rebroadcast locally as "webview:notify" intents that carry the signal and
 * the listener id. Reconnect listeners are kept in the socket's reconnectedSignals map, keyed by
 * type plus listener id, and any exception is reported.
 */
package com.prirero.android.functions

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.AppWebSocket
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalEventType
import common.ErrorReporter
import o.Injection
import o.PrireRoApplication

class SignalFunction : PrireRoFunction() {

	private val sendSignalKey = "sendSignal"
	private val removeEventListenerKey = "removeEventListener"
	private val addEventListenerKey = "addEventListener"
	private val removeSignalListenerKey = "removeSignalListener"
	private val addSignalListenerKey = "addSignalListener"
	val signalKey = "signal"
	private val typeKey = "type"
	val listenerIdKey = "listenerId"
	private val nameKey = "name"

	override fun execute(mFrg: Fragment) {
		val signalDispatcher = Injection.appWebSocket
		try {
			// Missing parameters become an empty map, so no branch matches and nothing happens.
			val map = getParameters() ?: mapOf()
			val type = map[typeKey] as? String
			val listenerId = map[listenerIdKey] as? String
			val signalMap = map[signalKey] as? Map<String, Any>
			val name = map[nameKey]
			// Each listener branch acts only when both type and listenerId are present; otherwise
			// no later branch can match the same name, and the call does nothing.
			if (name == addSignalListenerKey) {
				if (type != null && listenerId != null) {
					signalDispatcher.addListener(object : AppWebSocket.SignalListener(listenerId, type) {
						override fun onSignalReceived(signal: Map<String, Any?>) {
							super.onSignalReceived(signal)
							val intent = Intent("webview:notify")
							val data = HashMap<Any, Any>()
							data[signalKey] = signal
							data[listenerIdKey] = listenerId
							intent.putExtra("webview:data", data)
							// The broadcast goes through the application instance rather than the
							// fragment.
							LocalBroadcastManager.getInstance(PrireRoApplication.instance).sendBroadcast(intent)
						}
					})
					return
				}
			}
			if (name == removeSignalListenerKey) {
				if (type != null && listenerId != null) {
					signalDispatcher.removeListener(object : AppWebSocket.SignalListener(listenerId, type) {
					})
					return
				}
			}
			if (name == addEventListenerKey) {
				if (type != null && listenerId != null) {
					val signalEventType = SignalEventType.fromString(type)
					if (signalEventType == SignalEventType.RECONNECTED) {
						val listener = ReconnectedSignalEvent(listenerId)
						// For example, type "t" and id "7" give the key "t7"; adding the same pair
						// again replaces the earlier entry.
						signalDispatcher.reconnectedSignals[type + listenerId] = listener
					}
					// Event types other than reconnected are accepted but ignored.
					return
				}
			}
			if (name == removeEventListenerKey) {
				if (type != null && listenerId != null) {
					val signalEventType = SignalEventType.fromString(type)
					if (signalEventType.type == "reconnected") {
						signalDispatcher.reconnectedSignals.remove(type + listenerId)
					}
					return
				}
			}
			// Sending requires "signal" to hold a map; any other value is ignored.
			if (name == sendSignalKey && signalMap != null) {
				signalDispatcher.send(signalMap)
				return
			}
		} catch (e: Exception) {
			ErrorReporter.report(e)
		}
	}
}
