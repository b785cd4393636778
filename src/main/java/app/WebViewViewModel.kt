/*
 * Backs a web page screen: it builds the page request from navDoc, decides which URIs the web view
 * should handle itself, and tracks a video breakout call. VideoStartListener and VideoEndListener
 * write cachedVideoBreakoutId and call updateVideoCallState, which sets videoCallActive and may
 * append an empty entry to items when auto-join is on. refreshPageState can wait before it
 * publishes currentPageRequest into pageState. Most members use navDoc!!, so navDoc must be set
 * before they run.
 */
package app

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.RenderValues
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import o.MultipartBodyBuilder
import o.isContainsOnlyUnsignedTypes

class WebViewViewModel(
  private val repository: EventRepository,
  val webSocketManager: WebSocketManager,
  private val configurationManager: ConfigurationManager = InjectorUtils.configurationManager,
  private val delayedPreloadManager: DelayedPreloadManager = DefaultDelayedPreloadManager,
  savedStateHandle: MultipartBodyBuilder
) : BaseViewModel<WebViewNavDoc>(savedStateHandle) {

  /**
   * Set only by the two listener classes; when non-null it takes priority over the ids in navDoc.
   */
  private var cachedVideoBreakoutId: String? = null
  var startListener: WebSocketManager.Listener? = null
  var endListener: WebSocketManager.Listener? = null
  val pageState = StateFactory.createState<PageState>(PageState.Idle)
  val items = StateFactory.createState<List<ItemEntry>>(emptyList())
  val videoCallActive = StateFactory.createState(false)
  var onScreenBlur: Boolean = false
  var job: Job? = null

  init {
    // This must run before the auto-join check, because isAutoJoinEnabled is false unless
    // videoCallActive is already true.
    videoCallActive.value = videoBreakoutId != null
    if (isAutoJoinEnabled) {
      items.value += ItemEntry.Empty
    }
  }

  val videoBreakoutId: String?
    get() {
      // A page that can register and is not blurred reports no breakout, even if an id is cached.
      if (navDoc!!.canRegister && !onScreenBlur) {
        return null
      }
      return cachedVideoBreakoutId
        ?: navDoc!!.videoBreakout["id"] as String?
        ?: navDoc!!.videoBreakoutId
    }

  /**
   * Returns true for the listed hosts, for a cbl scheme, for a callback= parameter, and for http
   * URIs when redirects are allowed. Other http URIs that are not media go to intercept and return
   * false. Media URIs and non-http URIs return false without calling intercept.
   */
  fun shouldInterceptUri(uri: Uri, intercept: (Uri) -> Unit): Boolean {
    val host = uri.authority ?: ""
    val prireRoLinks = repository.event?.whiteLabelDomain

    // Possible custom link; empty link domains never match
    if (!host.contains("prirero") &&
      !("".replace("*.", "").let { it.isNotEmpty() && host.contains(it) }) &&
      !("".replace("*.", "").let { it.isNotEmpty() && host.contains(it) }) &&
      !(prireRoLinks?.let { it.isNotEmpty() && host.contains(it) } ?: false)
    ) {
      val scheme = uri.scheme ?: ""
      if (scheme.startsWith("cbl") || uri.toString().contains("callback=")) {
        return true
      }

      if (scheme.startsWith("http") && navDoc!!.webviewRedirectAllowed) {
        return true
      }

      if (scheme.startsWith("http")) {
        val imageRegex = Regex("image|video|audio")
        val type = URLConnection.guessContentTypeFromName(uri.toString())
        // The file name is checked first, so "clip.mp4" guesses video/mp4 and skips the network
        // lookup entirely.
        if (type == null || !(imageRegex.containsMatchIn(type))) {
          // A failed content type lookup counts as non-media
          val isMedia = runCatching {
            // Opens a connection to read the server's content type, so this branch does network
            // I/O on the calling thread.
            val connection = URL(uri.toString()).openConnection()
            try {
              imageRegex.containsMatchIn(connection.contentType)
            } finally {
              (connection as? HttpURLConnection)?.disconnect()
            }
          }.getOrDefault(false)
          if (!isMedia) {
            intercept(uri)
          }
        }
      }
    } else {
      return true
    }

    return false
  }

  fun currentPageRequest(): PageState.Request {
    // One RenderValues instance is shared by the URL, header keys and header values, so all of
    // them render against the same values.
    val renderValues = RenderValues()
    val renderedUrl = ValueRenderer.render(navDoc!!.url, renderValues)
    val url = Uri.parse(renderedUrl)
    return PageState.Request(
      page = navDoc!!,
      url = url.buildUpon()
        .appendQueryParameter("cbl", "false")
        .toString(),
      headers = navDoc!!.requestHeaders
        .mapKeys {
          ValueRenderer.render(it.key, renderValues)
        }
        .mapValues {
          ValueRenderer.render(it.value.toString(), renderValues)
        }
    )
  }

  /**
   * Skips re-creating the breakout if the call is already active and [active] is true.
   */
  fun updateVideoCallState(active: Boolean) {
    // Returns early when a call that is already active is reported active again, so the same start
    // cannot add a second entry.
    if (videoCallActive.value && active) {
      return
    }

    // An active report with a null or empty id still leaves the call inactive.
    val breakoutActive = active && !videoBreakoutId.isNullOrEmpty()
    videoCallActive.value = breakoutActive

    // isAutoJoinEnabled reads the value set just above, so the entry is added only when this call
    // leaves the call active.
    if (videoBreakoutId != null && isAutoJoinEnabled) {
      items.value += ItemEntry.Empty
    }
  }

  private val isAutoJoinEnabled: Boolean
    get() {
      val event = repository.event ?: return false
      // For example, fp_type "stage" reads eventSettings["stage-video-call"]["auto-join"]; a
      // missing map or a non-Boolean value counts as false.
      return videoCallActive.value &&
        ((event.eventSettings[videoCallKey] as? Map<*, *> ?: emptyMap<Any, Any>())["auto-join"] as? Boolean ?: false)
    }

  private val videoCallKey: String?
    get() = (navDoc!!.pageParams["fp_type"] as? String)?.let { "$it-video-call" }

  fun removeItem(removeId: Long) {
    // Removes every entry with that id and leaves the list unchanged if none match.
    items.value = items.value.filter {
      it.id != removeId
    }
  }

  fun clearSubscriptions() {
    endListener?.also {
      webSocketManager.unsubscribe(it)
    }
    // Clearing the reference means a second call unsubscribes nothing.
    endListener = null
    startListener?.also {
      webSocketManager.unsubscribe(it)
    }
    startListener = null
  }

  /**
   * If this is a preloaded page then wait a period of time before
   * actually loading it. The number of milliseconds to show the
   * page for initially is provided by the [ConfigurationManager]
   */
  suspend fun refreshPageState() {
    // The delay happens only when the screen is blurred and the preload manager agrees; otherwise
    // the request is published at once.
    if (onScreenBlur && delayedPreloadManager.shouldPreload()) {
      val duration = configurationManager.delayMillis()
      delay(duration)
    }
    pageState.value = currentPageRequest()
  }

  companion object


  /**
   * Clears the cached video breakout id when the video call ends
   */
  internal class VideoEndListener(
    private val owner: WebViewViewModel,
    channel: String,
    event: String
  ) : WebSocketManager.Listener(channel, event) {

    override fun onSignalReceived(data: Map<String, Any?>) {
      super.onSignalReceived(data)
      // The cache is cleared first so videoBreakoutId falls back to the navDoc ids, then the state
      // is recomputed as inactive.
      owner.cachedVideoBreakoutId = null
      owner.videoCallActive.value = false
      owner.updateVideoCallState(false)
    }
  }

  /**
   * Caches the video breakout id received in a signal
   */
  internal class VideoStartListener(
    private val owner: WebViewViewModel,
    channel: String,
    event: String
  ) : WebSocketManager.Listener(channel, event) {

    override fun onSignalReceived(data: Map<String, Any?>) {
      super.onSignalReceived(data)
      (data["video_breakout_id"] as? String)?.also {
        owner.cachedVideoBreakoutId = it
        owner.updateVideoCallState(true)
      }
    }
  }

  internal class Factory(
    owner: isContainsOnlyUnsignedTypes,
    defaultArgs: Bundle?
  ) : BaseSavedStateFactory(owner, defaultArgs) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
      key: String,
      modelClass: Class<T>,
      handle: MultipartBodyBuilder
    ): T {
      // key and modelClass are ignored and a WebViewViewModel is always returned, cast unchecked
      // to T.
      return WebViewViewModel(
        repository = InjectorUtils.repository,
        webSocketManager = InjectorUtils.webSocketManager,
        configurationManager = InjectorUtils.configurationManager,
        delayedPreloadManager = DefaultDelayedPreloadManager,
        savedStateHandle = handle
      ) as T
    }
  }
}
