/*
 * Plays one media item from the nav doc through a shared player controller taken from
 * RepositoryHolder, and keeps that controller's listeners, captions and loaded URL in step with
 * the fragment lifecycle. onViewCreated binds and themes the views. Playback starts in onResume
 * when the doc is auto-play, or when the play icon is tapped; both paths go through startPlayer,
 * which registers playerListener and hands the resolved URL to the controller. playerListener
 * records the caption tracks that playerViewListener later reads when the subtitles button is
 * pressed. onStop and onDestroyView reset and detach the controller.
 */
package com.prirero.android.fragments

import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.media3.common.C
import com.prirero.android.R
import com.prirero.android.databinding.FragmentMediaNavBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.fragments.dialogs.CaptionsBottomSheetDialogFragment
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.MediaNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import java.lang.reflect.Method
import kotlin.math.sign
import common.PictureInPictureManager
import o.AnalyticsTracker
import o.DeviceInfo
import o.Injection
import o.Page as SubtitleTrack
import o.PlaybackListener
import o.PlayerControlsListener
import o.ReflectionCache
import o.RepositoryHolder
import o.makeGone
import o.setVisibleOrGone

class MediaNavFragment : NavFrg<MediaNavDoc>(R.layout.fragment_media_nav) {

  /**
   * Latest caption tracks reported by the controller; onSubtitlesClicked picks its branch from the
   * size of this list.
   */
  private var captions = listOf<SubtitleTrack>()
  private var _binding: FragmentMediaNavBinding? = null
  /**
   * Only valid between onViewCreated and onDestroyView; reading it outside that window throws.
   */
  private val binding
    get() = _binding!!

  /**
   * Changed only by the subtitle actions below, so it starts false each time the fragment is
   * created.
   */
  var showSubtitles = false

  private val playerViewListener = object : PlayerControlsListener {
    // With exactly one track the button toggles it directly: if showSubtitles is false, the track
    // is selected and the flag becomes true. With zero or several tracks a picker sheet opens
    // instead.
    override fun onSubtitlesClicked() {
      when {
        captions.size == 1 && showSubtitles -> {
          val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")
          controller.trackSelector.apply {
            // Clearing overrides and then disabling the text track type turns captions off,
            // whichever track was selected before.
            setParameters(buildUponParameters().clearOverrides().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build())
          }
          showSubtitles = false
          binding.playerView.setShowSubtitles(showSubtitles)
        }
        captions.size == 1 && !showSubtitles -> {
          // The list size is 1 in this branch, so this always yields that single track.
          val page = captions.firstOrNull()
          page?.let {
            val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")
            controller.selectPage(it)
          }
          showSubtitles = true
          binding.playerView.setShowSubtitles(showSubtitles)
        }
        else -> {
          // The first callback receives the tapped track: tapping the already selected track turns
          // captions off, and tapping any other track selects it. The second callback turns
          // captions off.
          val modalBottomSheet = CaptionsBottomSheetDialogFragment(
            captions,
            {
              if (it.selected) {
                val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")
                controller.trackSelector.apply {
                  setParameters(buildUponParameters().clearOverrides().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build())
                }
                showSubtitles = false
              } else {
                val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")
                controller.selectPage(it)
                showSubtitles = true
              }
              binding.playerView.setShowSubtitles(showSubtitles)
            },
            {
              val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")
              controller.trackSelector.apply {
                setParameters(buildUponParameters().clearOverrides().setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true).build())
              }
              showSubtitles = false
              binding.playerView.setShowSubtitles(showSubtitles)
            }
          )
          // activity!! throws if the fragment is not attached when the button is pressed.
          modalBottomSheet.show(activity!!.supportFragmentManager, "ModalBottomSheet")
        }
      }
    }
  }

  private val playerListener : PlaybackListener = object : PlaybackListener {

    override fun onFirstFrame() {
      super.onFirstFrame()
      binding.loadingProgressBar.makeGone()
      binding.iconPlay.makeGone()
    }

    override fun onSubtitlesTracksInfoChanged(tracks: List<SubtitleTrack>) {
      super.onSubtitlesTracksInfoChanged(tracks)
      // The button is shown only when at least one track exists, and the list is kept for the next
      // click.
      binding.playerView.subtitlesButton?.visibility = if (tracks.isNotEmpty()) View.VISIBLE else View.GONE
      captions = tracks
    }

    override fun onLoadingChanged(isLoading: Boolean) {
      super.onLoadingChanged(isLoading)
      binding.loadingProgressBar.setVisibleOrGone(isLoading)
    }

    override fun sendStatistics(action: String, category: String?, label: String?, value: String?,
                                url: String?, manifestUrl: String, errorCode: Int, width: Int, height: Int, duration: Long, cdn: String) {
      // Statistics are sent only when the doc has a videoId; otherwise the call does nothing.
      navDoc.videoId?.let {
        val liveStreamEvent = LiveStreamEvent(
          id = it,
          contentType = "video",
          playerData = LiveStreamEvent.PlayerEvent(
            source = LiveStreamEvent.PlayerEvent.Source(label, value),
            bufferCount = width,
            bufferDuration = height,
            position = duration
          ),
          networkInfo = LiveStreamEvent.NetworkInfo(connectionType = DeviceInfo.connectionType()),
          type = action,
          code = errorCode,
          url = url,
          manifestUrl = manifestUrl,
          cdns = listOf(cdn)
        )
        val tracker = AnalyticsTracker.instance
        // Events that AnalyticsTracker.shouldTrack rejects are built but not sent.
        if (AnalyticsTracker.shouldTrack(liveStreamEvent)) {
          tracker.track(liveStreamEvent)
        }
      }
    }
  }

  override fun onReloadTriggered() {
    // ignore
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    PictureInPictureManager.getInstance().setActivities(*PictureInPictureActivities.values())
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    _binding = FragmentMediaNavBinding.bind(view)
    setupViews()
  }

  private fun setupViews() {
    themeViews()
    with(binding) {
      playerView.fullscreenButton?.visibility = View.GONE
      playerView.setListener(playerViewListener)

      // The icon is hidden for auto-play, because onResume starts the player without a tap.
      iconPlay.setVisibleOrGone(!navDoc.isAutoPlay)

      iconPlay.setOnClickListener {
        startPlayer()
      }

      mediaTitle.text = navDoc.mediaTitle
    }
  }

  private fun getMediaUrl(): String {
    val url = navDoc.mediaUrl
    return when {
      // A URL with one of these schemes is returned unchanged; anything else is treated as a
      // relative path.
      url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("content://") ||
        url.startsWith("file://") || url.startsWith("asset://")) -> url

      else -> {
        // A null URL gives "". Empty segments are dropped, so "/live/index.m3u8/" and
        // "live/index.m3u8" both give two tokens.
        val tokens = url?.split("/")?.filter { it.isNotEmpty() } ?: return ""

        // Only a path with exactly two segments, a location and a resource, is accepted; for
        // example "a/b/c" returns "".
        if (tokens.size != 2) {
          return ""
        }

        val (location: String, resource: String) = tokens
        // The node URL and eid of the active event are passed to the builder along with the path
        // parts.
        val event: PrireRoEvent = Injection.eventRepository().activeEvent

        // The URL builders are looked up by reflection and cached under fixed keys
        if (resource == "index.m3u8") {
          val nodeUrl = event.nodeUrl
          val eid = event.eid
          try {
            // The builder method is looked up once and then reused from ReflectionCache under this
            // key. It is invoked statically with the node URL, eid and location; the resource is
            // not passed, because this branch always handles index.m3u8.
            val method = ReflectionCache.methods[30250465] ?: (ReflectionCache.loadClass(
              ((Process.myPid() shr 22) + 1452).toChar(),
              1883 - ExpandableListView.getPackedPositionForGroup(0).sign,
              ((Process.getThreadPriority(0) + 20) shr 6) + 32
            ) as Class<*>).getMethod("ProtoBufTypeBuilder", String::class.java, String::class.java, String::class.java)
              .also { ReflectionCache.methods[30250465] = it }
            (method as Method).invoke(null, nodeUrl, eid, location) as String
          } catch (e: Throwable) {
            // Method.invoke wraps an exception thrown by the target in InvocationTargetException,
            // so rethrowing the cause surfaces the builder's own exception.
            throw e.cause ?: e
          }
        } else {
          val nodeUrl = event.nodeUrl
          val eid = event.eid
          try {
            // Any other resource goes to a second cached builder, which also takes the resource
            // name as a fourth argument.
            val method = ReflectionCache.methods[2001014303] ?: (ReflectionCache.loadClass(
              (((Process.getThreadPriority(0) + 20) shr 6) + 1452).toChar(),
              1883 - View.MeasureSpec.getSize(0),
              (ViewConfiguration.getScrollBarSize() shr 8) + 32
            ) as Class<*>).getMethod("findIgnoreUnknownProperties", String::class.java, String::class.java,
              String::class.java, String::class.java)
              .also { ReflectionCache.methods[2001014303] = it }
            (method as Method).invoke(null, nodeUrl, eid, location, resource) as String
          } catch (e: Throwable) {
            throw e.cause ?: e
          }
        }
      }
    }
  }

  private fun themeViews() {
    val themeDirectives = navThemeDirectives

    // requireView throws if this runs before the view exists; it is only called from setupViews,
    // after binding.
    Themer.applyViewBackground("view", requireView(), themeDirectives, ContrastModeColor.Primary)
    Themer.applyTextStyle("title", binding.mediaTitle, themeDirectives, ContrastModeColor.Primary)
  }

  override fun onResume() {
    super.onResume()
    when {
      navDoc.isAutoPlay -> {
        startPlayer()
      }
      else -> {
        // Without auto-play, this checks whether the media the controller already has belongs to
        // this doc, and resets the controller if it does not.
        val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")

        val currentUri = Uri.parse(getMediaUrl())
        var resetController = false
        controller.currentUrl?.let {
          val prevUri = Uri.parse(it)
          prevUri?.let { uri ->
            if (uri.scheme != currentUri.scheme || uri.authority != currentUri.authority) {
              resetController = true
            } else {
              val prevPaths = uri.pathSegments
              val currentPaths = currentUri.pathSegments
              // The controller is kept when the current path is a prefix of the previous one. For
              // example, previous /a/b/c with current /a/b is kept, while previous /a with current
              // /a/b is reset.
              if (prevPaths.size < currentPaths.size) {
                resetController = true
              } else {
                for (i in 0 until currentPaths.size) {
                  if (prevPaths[i] != currentPaths[i]) {
                    resetController = true
                    break
                  }
                }
              }
            }
          }
        } ?: run {
          // If no URL was loaded before, the controller is reset.
          resetController = true
        }
        if (resetController) {
          // Both URLs are cleared before reset, so the next comparison starts from no loaded
          // media.
          controller.currentUrl = null
          controller.pendingUrl = null
          controller.reset()
        }
      }
    }
  }

  private fun startPlayer() {
    val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")
    // This listener is removed again in onDestroyView.
    controller.listeners.add(playerListener)
    controller.setMediaSource(getMediaUrl())
    binding.playerView.setController(controller)
    // hasCues sets the button right away, before any track-info callback arrives.
    binding.playerView.subtitlesButton?.visibility = if (controller.hasCues) View.VISIBLE else View.GONE
  }

  override fun onStop() {
    super.onStop()
    // During a configuration change the controller is left alone, so playback survives recreation;
    // a real stop clears and resets it.
    if (activity?.isChangingConfigurations == false) {
      val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")
      controller.currentUrl = null
      controller.pendingUrl = null
      controller.reset()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    val controller = RepositoryHolder.instance?.repository2 ?: error("You have to setup the repository before accessing it using setup(context) method.")
    // The listener is detached before the binding is cleared, so no late callback reads the null
    // binding.
    controller.listeners.remove(playerListener)
    binding.playerView.setListener(null)
    binding.playerView.setController(null)
    _binding = null
  }
}
