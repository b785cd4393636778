/*
 * Holds process-wide state: a queue of pending items, a log tag, the application instance and a
 * flag read once. Because this is an object, its initializers and init block run on first access,
 * in textual order. The init block registers activity lifecycle callbacks that send
 * PrireRoActivity stops and state saves to onPrireRoStopped, and send destroys to
 * onPrireRoDestroyed followed by emptying the queue. awaitLayoutHeight defers a height read until
 * the view's next pre-draw pass.
 */
package common

import o.PrireRoApplication
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import com.prirero.android.PrireRoActivity
import java.util.LinkedList

object AppEnvironment {

  /**
   * Shared queue that is emptied both when a PrireRoActivity is destroyed and by
   * clearPendingListeners.
   */
  @JvmStatic
  val pendingListeners = LinkedList<PendingItem>()

  @JvmField
  var logTag = "CouchTyper"
  /**
   * This must stay above the init block: initializers run in order, so moving it below would leave
   * application unset when the callbacks are registered.
   */
  private val application = PrireRoApplication.instance

  /**
   * Evaluated once at initialization, so later changes to the flag are not seen here.
   */
  @JvmStatic
  val enabled: Boolean = FeatureFlags.isEnabled()

  init {
    // These callbacks fire for every activity in the app, but only PrireRoActivity instances
    // trigger any work.
    application.registerActivityLifecycleCallbacks(object : ActivityCallbacksAdapter() {
      override fun onActivityStopped(activity: Activity) {
        if (activity is PrireRoActivity) {
          onPrireRoStopped()
        }
      }

      // Saving state counts as a stop, so one stop can reach onPrireRoStopped twice.
      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (activity is PrireRoActivity) {
          onPrireRoStopped()
        }
      }

      override fun onActivityDestroyed(activity: Activity) {
        if (activity is PrireRoActivity) {
          onPrireRoDestroyed()
          // The queue is cleared only after onPrireRoDestroyed returns, so that call still sees
          // the queued items.
          pendingListeners.clear()
        }
      }
    })
  }

  // Reports the view's height once, on its next pre-draw pass.
  @JvmStatic
  fun awaitLayoutHeight(view: View?, listener: HeightListener) {
    // With a null view the listener is never called, so callers get no height at all.
    if (view == null) {
      AppLog.log(logTag, "Unable to perform action after view creation since it's null")
      return
    }

    val event: ViewTreeObserver.OnPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
      override fun onPreDraw(): Boolean {
        // The height is read at pre-draw time, after layout has run for this frame.
        val height = view.height
        // The listener removes itself, so it fires for one pre-draw pass only.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        listener.onHeight(height)
        // Returning false cancels drawing for this pass; the view is drawn on a later pass.
        return false
      }
    }

    view.viewTreeObserver.addOnPreDrawListener(event)
  }

  @JvmStatic
  fun clearPendingListeners(fragmentManager: FragmentManager) {
    // Removes entries one by one through the iterator; an exception goes to ErrorReporter rather
    // than the caller, and any remaining entries stay queued.
    try {
      val iterator = pendingListeners.iterator()
      while (iterator.hasNext()) {
        val builder = iterator.next()
        iterator.remove()
      }
    } catch (e: Exception) {
      ErrorReporter.report(e)
    }
  }

  @JvmStatic
  fun onPrireRoStopped() {
  }

  @JvmStatic
  fun onPrireRoDestroyed() {
  }

  @JvmStatic
  fun packageName(): String = application.packageName

  fun sdkVersion(): String = "2.27.0+1"

  interface PendingItem

  interface HeightListener {
    fun onHeight(height: Int)
  }

  /**
   * Gives every callback an empty body, so subclasses override only the ones they need.
   */
  abstract class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
  }
}
