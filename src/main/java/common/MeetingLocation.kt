package common

/**
 * A room offered for a meeting's time: its [name], [details] and [capacity]; [isCustom] marks the
 * one the user chose, which replaces a typed location.
 */
data class MeetingLocation(
    val id: String,
    val name: String,
    val details: String,
    val capacity: Int,
    val isCustom: Boolean,
)
