package o

/**
 * Hears what a [StreamPlayer] reports to the screens and views that play through it: loading, the
 * first frame, timed metadata, the subtitle tracks, the mute state, the player's state and
 * buffering, and the periodic playback statistics. Each listener overrides only what it uses.
 */
interface PlaybackListener {
    fun onLoadingChanged(isLoading: Boolean) {}

    fun onFirstFrame() {}

    fun onMetadata(data: Map<String, Any>) {}

    fun onSubtitlesTracksInfoChanged(tracks: List<Page>) {}

    fun onMutedStateChanged(muted: Boolean) {}

    fun onPlayerStateChanged() {}

    fun onBufferingChanged(visible: Boolean) {}

    fun sendStatistics(
        sessionId: String,
        container: String?,
        url: String?,
        title: String?,
        codecs: String?,
        resolution: String,
        bitrate: Int,
        bufferCount: Int,
        bufferDuration: Int,
        bandwidth: Long,
        playlistUri: String
    ) {}
}
