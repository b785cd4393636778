/*
 * Reacts to in-app notification signals by showing the map under notificationPayload, and ignores
 * signals without such a map.
 */
package app

class InAppNotificationListener(listenerId: String, signalType: String) : AppWebSocket.SignalListener(listenerId, signalType) {

    override fun onSignalReceived(signal: Map<String, Any?>) {
        super.onSignalReceived(signal)
        val payload = signal["notificationPayload"] as? Map<String, Any?> ?: return
        InAppNotifications.show(payload)
    }
}
