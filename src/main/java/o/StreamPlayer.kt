/*
 * Wraps one ExoPlayer that plays DASH, HLS or progressive streams fetched through an OkHttp
 * client, passes player events on to a set of PlaybackListener objects and gathers rebuffering
 * statistics for them. A URL enters through setMediaSource, which picks a media source by file
 * extension, may turn headers into cookies, and starts playback. After reset or resetState, the
 * next new URL releases the player and builds a fresh one. The player callbacks and the report
 * coroutine share the rebuffer count, buffering clock and session id kept in atomic fields.
 * scheduleReport cancels the previous report job, sends a report, then relaunches itself to report
 * again 30 seconds later; with a null scope nothing is reported.
 */
package o

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.Metadata
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.Util
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.PlaybackStatsListener
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.metadata.id3.TextInformationFrame
import com.fasterxml.jackson.core.type.TypeReference
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient

/**
 * scope drives the statistics loop; okHttpClient is copied for media requests, and its cookie jar
 * is still the fallback and the store for response cookies.
 */
class StreamPlayer(private val context: Context, private val scope: CoroutineScope?, okHttpClient: OkHttpClient) {
    /**
     * Built without a video size cap; setMediaSource swaps in a new player after a reset, which is
     * why the setter is private.
     */
    var player = createPlayer(context, null, null)
        private set
    /**
     * Every player this class builds gets the same listener, so counters and listeners keep
     * working after the player is replaced; the size cap applies only when both maxWidth and
     * maxHeight are given.
     */
    private fun createPlayer(context: Context, maxWidth: Int?, maxHeight: Int?): ExoPlayer {
        val builder = ExoPlayer.Builder(context)
        // A builder can only build a single player: build() throws on a second call
        val player: ExoPlayer = builder.build().apply {
            addListener(object : Player.Listener {
                override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                    super.onPlayWhenReadyChanged(playWhenReady, reason)
                    // Before the first report sets sessionActive, setMediaSource owns session
                    // start, so a play request here would otherwise start a second session.
                    if (!playWhenReady || !sessionActive) {
                        return
                    }

                    // A state already entered raises no further onPlaybackStateChanged, so a
                    // player that is already buffering is counted here as one rebuffer.
                    rebufferCount.set(if (isBuffering(this@apply)) 1 else 0)
                    bufferStartMillis.set(System.currentTimeMillis())
                    bufferTotalMillis.set(0)
                    sessionId.set(UUID.randomUUID().toString())
                    // Starting a session cancels the pending 30 second wait and reports at once
                    // under the new id.
                    scheduleReport(startSession = true, shouldSend = false)
                }

                override fun onPlaybackStateChanged(state: Int) {
                    super.onPlaybackStateChanged(state)
                    listeners.forEach {
                        it.onPlayerStateChanged()
                        it.onBufferingChanged(state == Player.STATE_BUFFERING)
                    }
                    // Each entry into buffering adds a rebuffer and restarts the clock; reaching
                    // READY closes that interval into the running total.
                    when (state) {
                        Player.STATE_BUFFERING -> {
                            rebufferCount.incrementAndGet()
                            bufferStartMillis.set(System.currentTimeMillis())
                        }
                        Player.STATE_READY -> {
                            // Example: clock started at 10_000, now 12_500 and a total of 1_000
                            // give a total of 3_500 and a cleared start.
                            bufferTotalMillis.set(System.currentTimeMillis() - bufferStartMillis.getAndSet(0) + bufferTotalMillis.get())
                        }
                    }
                }

                override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                    super.onPositionDiscontinuity(oldPosition, newPosition, reason)
                    // Reasons are compared as raw numbers: reason 4 always starts a new session,
                    // while reason 1 does so only if play is requested and the player is buffering
                    // or ready.
                    val isSeek = 4 == reason
                    val isSkip = 1 == reason
                    val isBufferingOrReady = isBuffering(this@apply) || playbackState == Player.STATE_READY
                    if (isSeek || (isSkip && playWhenReady && isBufferingOrReady)) {
                        rebufferCount.set(0)
                        bufferStartMillis.set(System.currentTimeMillis())
                        bufferTotalMillis.set(0)
                        sessionId.set(UUID.randomUUID().toString())
                        scheduleReport(startSession = true, shouldSend = false)
                    }
                }

                override fun onLoadingChanged(isLoading: Boolean) {
                    super.onLoadingChanged(isLoading)
                    listeners.forEach {
                        it.onLoadingChanged(isLoading)
                    }
                }

                override fun onRenderedFirstFrame() {
                    super.onRenderedFirstFrame()
                    listeners.forEach {
                        it.onFirstFrame()
                    }
                }

                override fun onEvents(player: Player, events: Player.Events) {
                    super.onEvents(player, events)
                    // When events 11 and 4 arrive in the same batch, the counters restart at one
                    // rebuffer, but no new session id or report follows.
                    if (events.contains(11) && events.contains(4)) {
                        rebufferCount.set(1)
                        bufferStartMillis.set(System.currentTimeMillis())
                        bufferTotalMillis.set(0)
                    }
                }

                override fun onMetadata(metadata: Metadata) {
                    super.onMetadata(metadata)

                    // Each frame is parsed on its own, so one that fails to parse is skipped and
                    // the entries after it are still read.
                    for (index in 0 until metadata.length()) {
                        val entry = metadata.get(index)
                        if (entry is TextInformationFrame) {
                            try {
                                val metadataMapTypeReference = object : TypeReference<Map<String, Any>>() {}
                                // Each text frame's first value is read as a JSON object; an empty
                                // value list or text that is not JSON throws and is dropped by the
                                // catch below.
                                val data = RepositoryHolder.objectMapper().readValue(entry.values.first(), metadataMapTypeReference)
                                // Only maps whose tag_id is "prirero_metadata" reach the
                                // listeners.
                                if ("prirero_metadata" == data["tag_id"]) {
                                    listeners.forEach { listener ->
                                        listener.onMetadata(data)
                                    }
                                }
                            } catch (_: Exception) {
                            }
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    when (error.cause) {
                        is BehindLiveWindowException -> {
                            // Inside apply, prepare resolves to the ExoPlayer, which reloads the
                            // same media after falling behind the live window.
                            prepare()
                        }

                        is HttpDataSource.HttpDataSourceException -> {
                            // We need to send statistics right away if playback fails, we'll resume reporting in the next cycle
                            stop()
                            // stop here is the ExoPlayer's, the nearer receiver, not this class's
                            // reset, so the URL, cookies and counters survive; the flag makes
                            // takeElapsedSeconds count the open interval in the forced report.
                            pendingRetry = true
                            scheduleReport(startSession = false, shouldSend = true)
                        }
                    }
                }

                // Page.hash stores the track group's hashCode so selectPage can find the same
                // group again later.
                override fun onTracksChanged(tracksInfo: Tracks) {
                    super.onTracksChanged(tracksInfo)
                    // Keeps only text groups whose first format carries an id or a label.
                    pages = tracksInfo.groups.filter { info ->
                        C.TRACK_TYPE_TEXT == info.type && (info.getTrackFormat(0).id != null || info.getTrackFormat(0).label != null)
                    }.mapIndexed { _, info ->
                        Page(info.mediaTrackGroup.hashCode(), info.getTrackFormat(0).id, info.getTrackFormat(0).label, info.isSelected)
                    }

                    // True only when at least one text group has an id or label.
                    hasCues = pages.isNotEmpty()
                    listeners.forEach {
                        it.onSubtitlesTracksInfoChanged(pages)
                    }
                }
            })

            // The cap is written into this new player's track selection parameters and is not
            // carried over from the previous player.
            if (maxWidth != null && maxHeight != null) {
                trackSelectionParameters = trackSelectionParameters.buildUpon().setMaxVideoSize(maxWidth, maxHeight).build()
            }
        }

        return player
    }

    var pages: List<Page> = emptyList()
    /**
     * Insertion ordered and free of duplicates, so listeners are called in the order they were
     * added and only once each.
     */
    val listeners: MutableSet<PlaybackListener> = LinkedHashSet()
    var hasCues = false
    /** Feed videos start by themselves while this is false (o.AutoPlayController). */
    var isAutoPlayDisabled = false

    private val userAgent = Util.getUserAgent(context, "ExampleApp")
    /**
     * When not null, these cookies replace those from the client's jar on every media request;
     * createMediaSource sets it and reset clears it.
     */
    var cookieOverride: List<Cookie>? = null
    /**
     * The jar reads cookieOverride on each request, so a change applies to later segment and
     * manifest loads without rebuilding the factory.
     */
    private val dataSourceFactory = OkHttpDataSource.Factory(
        okHttpClient.newBuilder().cookieJar(object : CookieJar {
            override fun loadForRequest(url: HttpUrl): List<Cookie> {
                val customCookies = cookieOverride

                return customCookies ?: okHttpClient.cookieJar.loadForRequest(url)
            }

            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                // Response cookies always go to the base jar, even while an override is in force.
                okHttpClient.cookieJar.saveFromResponse(url, cookies)
            }
        }).build()
    ).setUserAgent(userAgent)
    /**
     * DefaultDataSource sends http and https URIs to the OkHttp factory and serves local schemes
     * such as files itself.
     */
    private val sourceFactory = DefaultDataSource.Factory(context, dataSourceFactory)
    /**
     * Attached in setMediaSource and detached in resetState; its merged stats provide the
     * bandwidth figure in reports.
     */
    private var bandwidthListener: PlaybackStatsListener? = null
    /**
     * The current report coroutine; each scheduleReport call cancels it before launching the next.
     */
    private var delayJob: Job? = null
    private val rebufferCount = AtomicInteger(0)
    private val bufferStartMillis = AtomicLong(0)
    private val bufferTotalMillis = AtomicLong(0)
    private val sessionId = AtomicReference(UUID.randomUUID().toString())
    private var needsReload = false
    /**
     * Set by resetState and consumed by the next setMediaSource with a different URL, which then
     * rebuilds the player.
     */
    private var needsNewPlayer = false
    /**
     * Becomes true on the first report of a session and false in resetState.
     */
    private var sessionActive = false
    private var pendingRetry = false
    var currentUrl: String? = null
    var pendingUrl: String? = null
    private var updateCallback: Any? = null

    fun setMuted(isMuted: Boolean) {
        // Mute is done through the player volume, so the stream keeps decoding; listeners are told
        // even if the state did not change.
        player.volume = if (isMuted) 0f else 1f
        listeners.forEach {
            it.onMutedStateChanged(isMuted)
        }
    }

    fun setLooping(isLooping: Boolean) {
        player.repeatMode = if (isLooping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    /**
     * A page whose hash matches no current track group is ignored; on a match the group's first
     * track is forced through an override.
     */
    fun selectPage(page: Page) {
        player.currentTracks.groups.firstOrNull {
            page.hash == it.mediaTrackGroup.hashCode()
        }?.let {
            player.trackSelectionParameters = player.trackSelectionParameters.buildUpon()
                .addOverride(TrackSelectionOverride(it.mediaTrackGroup, 0))
                .build()
        }
    }

    fun setMediaSource(
        url: String,
        startTime: Long? = null,
        headers: Map<String, Any>? = null,
        maxWidth: Int? = null,
        maxHeight: Int? = null
    ) {
        // Only the first call after a reset attaches a stats listener, so the player never carries
        // two.
        if (bandwidthListener == null) {
            PlaybackStatsListener(false) { _, _ -> }.also {
                bandwidthListener = it
                player.addAnalyticsListener(it)
            }
            player.addAnalyticsListener(object : AnalyticsListener {})
        }
        // Starts a session and sends a report at once, before media is even set.
        if (!sessionActive) {
            sessionId.set(UUID.randomUUID().toString())
            scheduleReport(startSession = true, shouldSend = true)
        }
        // A repeated URL only resumes play; startTime, headers and the size cap are then ignored.
        if (currentUrl != url) {
            if (needsNewPlayer) {
                needsNewPlayer = false
                player.release()
                player = createPlayer(context, maxWidth, maxHeight)
                // The stats listener was attached to the released player, so it is moved onto the
                // new one.
                bandwidthListener?.let { player.addAnalyticsListener(it) }
            }

            currentUrl = url
            val mediaUri = Uri.parse(url)
            var mediaSource = createMediaSource(mediaUri, headers)
            startTime?.let {
                // ClippingMediaSource works in microseconds, so 5000 becomes 5_000_000.
                mediaSource = ClippingMediaSource(mediaSource, it * 1000)
            }

            with(player) {
                // Requested before prepare so playback starts as soon as the source is ready.
                playWhenReady = true
                setMediaSource(mediaSource)
                prepare()
            }
        } else {
            player.playWhenReady = true
        }
    }

    fun pause() {
        player.playWhenReady = false
    }

    /** The stream a virtual session plays; the session clears it when the stream ends. */
    var url: String? = null

    var isInPictureInPicture = false

    /**
     * False when nothing is loaded, since a null never equals a parsed Uri.
     */
    fun isSameUri(uri: Uri): Boolean = currentUrl?.let(Uri::parse) == uri

    fun load(url: String, startTime: Long?, headers: Map<String, Any>?) {
        this.url = url
        setMediaSource(url, startTime, headers)
    }

    /**
     * Clears the URL and cookie override as well as the player state.
     */
    fun stop() = reset()

    fun play() {
        player.playWhenReady = true
    }

    /**
     * The builder in createPlayer uses the default track selector, a DefaultTrackSelector, so this
     * cast holds for players made here.
     */
    val trackSelector: DefaultTrackSelector
        get() = player.trackSelector as DefaultTrackSelector

    fun isLiveStream(): Boolean = player.isCurrentMediaItemLive

    /**
     * Paused in READY counts as inactive, which switches the report's last figure from bandwidth
     * to buffered duration.
     */
    val isActive: Boolean
        get() = player.playbackState == Player.STATE_BUFFERING || player.isPlaying

    fun reset() {
        currentUrl = null
        cookieOverride = null
        resetState()
    }

    /**
     * Leaves currentUrl and cookieOverride alone; clearing sessionActive makes the next
     * setMediaSource start a new session.
     */
    fun resetState() {
        delayJob?.cancel()
        bandwidthListener?.let {
            player.removeAnalyticsListener(it)
        }
        bandwidthListener = null

        needsReload = false
        // The next different URL will release this player and build a new one.
        needsNewPlayer = true
        hasCues = false
        pages = emptyList()
        updateCallback = null

        player.stop()
        player.clearMediaItems()
        rebufferCount.set(0)
        bufferStartMillis.set(0)
        bufferTotalMillis.set(0)
        sessionActive = false
        pendingRetry = false
    }

    private fun createMediaSource(uri: Uri, headers: Map<String, Any>?): MediaSource {
        if (headers != null && headers.isNotEmpty()) {
            // Each header becomes a cookie "name=value" for the stream's host, e.g. a to 1 gives
            // a=1; entries that fail to parse are dropped, and if none parse the override becomes
            // null.
            cookieOverride = headers.mapNotNull { (k, v) ->
                Cookie.parse(uri.toString().toHttpUrl(), "$k=$v")
            }.takeIf { it.isNotEmpty() }
        }

        // Chosen from the path: .mpd is DASH, .m3u8 is HLS and other plain files are progressive;
        // types such as SmoothStreaming or RTSP throw.
        val type = Util.inferContentType(uri)
        return when (type) {
            C.CONTENT_TYPE_DASH ->
                DashMediaSource.Factory(sourceFactory).createMediaSource(MediaItem.fromUri(uri))

            C.CONTENT_TYPE_HLS ->
                HlsMediaSource.Factory(sourceFactory).createMediaSource(MediaItem.fromUri(uri))

            C.CONTENT_TYPE_OTHER ->
                ProgressiveMediaSource.Factory(sourceFactory).createMediaSource(MediaItem.fromUri(uri))

            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    private fun scheduleReport(startSession: Boolean, shouldSend: Boolean) {
        this.delayJob?.cancel()
        this.delayJob = scope?.launch {
            // Periodic reports wait 30 seconds; explicitly triggered ones run right away
            if (!startSession && !shouldSend) {
                delay(30000)
            }

            // With nothing loaded, no forced send and no active playback, the counters are
            // restarted at one rebuffer and no report goes out, but the loop continues.
            if (player.currentMediaItem == null && !shouldSend && !(player.playbackState == Player.STATE_READY && player.playWhenReady)) {
                rebufferCount.set(1)
                bufferStartMillis.set(System.currentTimeMillis())
                bufferTotalMillis.set(0)
            } else {
                val primaryRenderers = player.audioFormat
                val secondaryRenderers = player.videoFormat
                // Falls back from the video format's label to the label of the HLS variant playing
                // now, then to empty.
                val title = secondaryRenderers?.label ?: titleFor(player.currentManifest) ?: ""
                val uri = uriFor(player.currentManifest) ?: ""
                // The manifest file name before its first dot, e.g. "720p.m3u8" gives "720p";
                // without a URI the video container MIME type is used.
                val file = Uri.parse(uri).lastPathSegment?.split(".")?.firstOrNull()
                val container = file ?: secondaryRenderers?.containerMimeType ?: ""
                // Video codecs followed by audio codecs, e.g. "avc1.64001f,mp4a.40.2".
                var codecs = secondaryRenderers?.codecs ?: ""
                if (primaryRenderers != null) {
                    codecs += ",${primaryRenderers.codecs}"
                }

                val bitrate = secondaryRenderers?.bitrate ?: 0
                val resolution = if (secondaryRenderers != null) "${secondaryRenderers.width}x${secondaryRenderers.height}" else ""
                // The count is read and zeroed atomically so rebuffers during the report go to the
                // next one.
                val totalRebuffers = rebufferCount.getAndSet(0)
                val miliseconds = takeElapsedSeconds(totalRebuffers)
                // From here on onPlayWhenReadyChanged may start new sessions.
                sessionActive = true
                listeners.forEach {
                    it.sendStatistics(
                        sessionId.get(),
                        container,
                        currentUrl,
                        title,
                        codecs,
                        resolution,
                        bitrate,
                        totalRebuffers,
                        miliseconds,
                        when {
                            isActive -> {
                                val bandwidth = bandwidthListener
                                // meanBandwidth is in bits per second, so 2_500_000 becomes 2500;
                                // with no bandwidth data it returns -1, which divides to 0.
                                val estimate = if (bandwidth != null) {
                                    // Merge the finished totals with a snapshot of every running session
                                    bandwidth.combinedPlaybackStats.meanBandwidth.toLong()
                                } else {
                                    0L
                                }
                                estimate / 1_000L
                            }
                            else -> player.totalBufferedDuration / 1_000L
                        },
                        uri
                    )
                }
            }

            // This cancels the job it runs in, which is harmless since nothing follows, and starts
            // the next report after a 30 second wait.
            scheduleReport(startSession = false, shouldSend = false)
        }
    }

    /**
     * Measures time still being spent in STATE_BUFFERING, or left open by a failed HTTP load, and restarts
     * the clock at now so the next report continues from here. Otherwise the interval is closed
     * and the count cleared. For example, 2500 ms gives 2 seconds, and 800 ms with one rebuffer
     * gives 1, so a rebuffer is never reported as zero seconds.
     */
    private fun takeElapsedSeconds(rebuffers: Int): Int {
        if (pendingRetry || player.playbackState == Player.STATE_BUFFERING) {
            pendingRetry = false
            val startMillis = bufferStartMillis.get()
            // A start of zero means no open interval, so nothing is added.
            val elapsedMilliseconds = if (startMillis == 0L) 0L else System.currentTimeMillis() - startMillis
            bufferTotalMillis.addAndGet(elapsedMilliseconds)
            // Restarting at now keeps the next report from counting this stretch again: buffering
            // since 10_000 reported at 40_000 adds 30 s, and the next report counts from 40_000.
            bufferStartMillis.set(System.currentTimeMillis())
        } else {
            bufferStartMillis.set(0)
            // Outside buffering no interval is open, so the clock is cleared and the count zeroed.
            rebufferCount.set(0)
        }

        val seconds = (bufferTotalMillis.getAndSet(0) / 1_000L).toInt()
        return if (seconds == 0 && rebuffers > 0) 1 else seconds
    }

    companion object {
        /** The app's one live stream player, whoever asks for it. */
        operator fun get(owner: Any): StreamPlayer = RepositoryHolder.instance!!.repository

        fun isSupported(url: String?): Boolean = isMediaUrl(url)

        fun isBuffering(player: ExoPlayer): Boolean = player.playbackState == Player.STATE_BUFFERING

        /**
         * Only HLS manifests yield the media playlist URI; DASH and progressive sources give null.
         */
        fun uriFor(source: Any?) = when (source) {
            is HlsManifest -> source.mediaPlaylist.baseUri
            else -> null
        }

        fun titleFor(source: Any?) = when (source) {
            is HlsManifest -> {
                val uri = Uri.parse(source.mediaPlaylist.baseUri)
                // The variant whose URL equals the media playlist now loaded is the one playing.
                source.multivariantPlaylist.variants.firstOrNull {
                    uri == it.url
                }?.format?.label
            }

            else -> null
        }

        /**
         * Exposed as a static method so Java callers need no Companion.
         */
        @JvmStatic
        fun isMediaUrl(url: String?): Boolean {
            if (url == null) {
                return false
            }

            // Uri.path excludes the query, so "a.m3u8?x=1" still matches; the extension check is
            // case sensitive.
            val path = Uri.parse(url).path ?: return false

            return path.endsWith(".mpd") || path.endsWith(".m3u8") || path.endsWith(".mp4")
        }
    }
}
