package o

import androidx.activity.OnBackPressedDispatcher

object BackPressedCallbacks {
    /**
     * Creates a [BackCallback] that calls [onEvent] when back is pressed and registers it with
     * [dispatcher], bound to [sessionId] when one is given.
     *
     * @return The registered callback.
     */
    @JvmStatic
    fun addCallback(
        dispatcher: OnBackPressedDispatcher,
        sessionId: CallbackOwner?,
        enabled: Boolean,
        onEvent: (BackCallback) -> Unit
    ): BackCallback {
        val callback = object : BackCallback(enabled) {
            // Hands the callback itself to onEvent so the handler acts on the registered instance.
            override fun handleBack() = onEvent(this)
        }
        if (sessionId == null) {
            dispatcher.addCallback(callback)
        } else {
            // The callback is registered against the given owner instead of directly.
            dispatcher.addCallback(sessionId, callback)
        }
        return callback
    }
}
