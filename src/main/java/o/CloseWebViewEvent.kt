package o

/** How the live stream's web view is to close: ThirdParty opens the stream's page outside the app. */
sealed interface CloseWebViewEvent {
    data class ThirdParty(val url: String?, val keepOpen: Boolean) : CloseWebViewEvent
}

/** Sent to the live stream screen when the activity has left picture in picture. */
object PipModeExited
