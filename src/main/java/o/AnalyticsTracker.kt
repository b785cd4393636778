package o

import android.content.Context
import android.util.SparseArray

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.analytics.events.AnalyticEvent
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.NavEvent
import com.prirero.android.utils.analytics.events.NewNavEvent
import com.prirero.android.utils.analytics.events.PendingEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import com.prirero.android.utils.analytics.events.TimedEvent
import common.AppLog as Logger
import common.TimingProperty

/**
 * Class for tracking analytics. Use this class to register listeners, or dispatch event
 * To define event use one of the classes in [com.prirero.android.utils.analytics.events] package
 */
open class AnalyticsTracker private constructor() {
  /**
   * Retrieve current label name
   */
  var label: String? = null
  var screenName: String? = null
  var pendingEvent: PendingEvent? = null
  private var ready = false

  val timedEvents: SparseArray<AnalyticEvent> = SparseArray()

  val listeners = ArrayList<AnalyticsListener>()

  private val defaultListener = DefaultAnalyticsListener()

  /**
   * Receives the SDK analytics events and the navigation events
   */
  private val sink: AnaltyicSDKSink = Injection.analyticsSink()

  /**
   * Initialize all analytics modules
   *
   * @param context context passed to every listener
   * @return true if the initialization was successful
   */
  fun initialize(context: Context?): Boolean {
    // A null context returns false without adding the default listener or changing ready.
    if (context == null) return false
    ready = true
    // Guards against adding the default listener twice when initialize runs more than once.
    if (!listeners.contains(defaultListener)) {
      listeners.add(defaultListener)
    }
    listeners.forEach {
      // Short-circuits: once one listener fails, the later listeners' initialize is never called.
      ready = ready && it.initialize(context)
    }
    return ready
  }

  fun onTimedEvent(event: TimedEvent) {
    // Events are paired by hashCode. The first call starts a timer and the next equal event stops
    // it, so colliding hashes share one slot.
    val key = event.hashCode()
    if (timedEvents.indexOfKey(key) < 0) {
      if (pendingEvent != null) {
        // Integer division truncates, e.g. 1999 / 1000 = 1; a result of 0 skips the dispatch.
        val duration = EventTimer.elapsedSince(pendingEvent.hashCode().toString()) / 1000

        if (pendingEvent!!.property !== null && duration != 0L) {
          val timingParams = pendingEvent!!.property as TimingProperty

          timingParams.duration = duration
          dispatch(pendingEvent!!)
        }

        // Cleared even when nothing was dispatched, so a pending event is reported at most once.
        pendingEvent = null
      }

      timedEvents.put(key, event)
      EventTimer.start(key.toString())
    } else {
      val timedEvent = timedEvents.get(key) as TimedEvent
      timedEvents.delete(key)
      val duration = EventTimer.elapsedSince(timedEvent.hashCode().toString()) / 1000

      if (timedEvent.property !== null && duration != 0L) {
        val timingParams = timedEvent.property as TimingProperty
        timingParams.duration = duration
        dispatch(timedEvent)
      }
    }
  }

  /**
   * Timed events start or stop their timer; any other event is dispatched at once.
   */
  fun track(event: Event) = if (event is TimedEvent) onTimedEvent(event) else dispatch(event)

  /**
   * Dispatch an event to all listeners, unless the current user has
   * do_not_track set to true
   *
   * @param event event object
   */
  fun dispatch(event: Event) {
    // These go only to the sink, skipping do_not_track and the listeners.
    if (event is PrireRoAnalyticsEvent) {
      sink.send(event)
      return
    }

    // Sent before the do_not_track check, so the sink gets navigation even when tracking is off.
    if (event is NavEvent) { // hijack !
      sink.send(NewNavEvent(event.navDocument))
    }

    if (isDoNotTrack) return

    listeners.forEach {
      it.onEvent(event)
    }
  }

  companion object {
    /**
     * The default analytics tracker instance. Everything should be performed from this instance
     */
    @JvmField val instance: AnalyticsTracker = AnalyticsTracker()

    @JvmStatic
    fun getInstance(): AnalyticsTracker = instance

    @JvmStatic
    fun shouldTrack(event: Event?): Boolean = isValid(event)

    /**
     * True if the user of the current event has do_not_track set
     */
    private val isDoNotTrack: Boolean
      get() {
        val currentEvent: PrireRoEvent = Injection.pushRepository().currentEvent ?: return false
        // With no current event, or a missing or null flag, tracking stays on.
        return currentEvent.user["do_not_track"] as Boolean? ?: false
      }

    /**
     * Validate if the event is not null and has a name
     *
     * @param event the target event
     * @return true if valid
     */
    fun isValid(event: Event?): Boolean {
      if (event == null) {

        Logger.log("AnalyticEvent is NULL")
        return false
      }

      // Only an empty name fails; a name of spaces passes.
      if (event.eventName.isEmpty()) {
        Logger.log("AnalyticEvent Name is empty")
        return false
      }

      return true
    }
  }
}
