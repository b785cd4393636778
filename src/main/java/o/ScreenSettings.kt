package o

/** How screens that have a compose form show their content; the classic views are the default. */
class ScreenSettings(private val composeContentDisabled: Boolean = true) {
    fun isComposeContentDisabled(): Boolean = composeContentDisabled
}

fun currentSettings(): ScreenSettings = ScreenSettings()
