package common

/** The ways the app shows a notice inside the app. */
object NotificationHandlers {
    /** Shows a notice from the parameters that the server or a function sends. */
    interface Handler {
        fun show(parameters: Map<String, Any?>?)
    }
}
