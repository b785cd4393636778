package com.prirero.android.utils.analytics.events

/**
 * A playback report of a video or live stream: which document played, how the player did, on which
 * network, and what kind of report it is, with its code, URLs and CDNs.
 */
class LiveStreamEvent @JvmOverloads constructor(
    val id: String,
    val contentType: String?,
    val playerData: PlayerEvent,
    val networkInfo: NetworkInfo,
    val type: String? = null,
    val code: Int = 0,
    val url: String? = null,
    val manifestUrl: String? = null,
    val cdns: List<String> = emptyList(),
) : Event("livestream_evt") {

    /** The player's side: the source played, buffering counts and durations, and a position. */
    data class PlayerEvent(
        val source: Source? = null,
        val bufferCount: Int = 0,
        val bufferDuration: Int = 0,
        val position: Long = 0,
    ) {
        data class Source(val name: String?, val value: String?)
    }

    data class NetworkInfo(val connectionType: String? = null, val interfaceId: String? = null)
}
