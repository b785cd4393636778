package app

/**
 * What the side menu shows: its rows (null until loaded), whether a bottom bar sits under it and an offline bar over
 * it, whether it loads, how the requested sync went, and the messages still to show.
 */
data class MenuState<T>(
    val rows: T? = null,
    val hasBottomBar: Boolean = false,
    val hasTopBar: Boolean = false,
    val isLoading: Boolean = false,
    val syncError: Boolean = false,
    val syncSuccess: Boolean = false,
    val syncErrors: List<MenuMessage> = emptyList()
)

/** A message of the side menu. */
sealed class MenuMessage

/** The event's texts changed, so the menu's are read again. */
object TranslationsUpdated : MenuMessage()

/** A message under its translation key, such as "sync.success". */
data class MessageEvent(val key: String) : MenuMessage()
