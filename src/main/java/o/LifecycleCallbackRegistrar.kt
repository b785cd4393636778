/*
 * The first register call takes the Application from any Context and adds an
 * ActivityCreatedListener, whose onActivityCreated passes each new activity to
 * ActivityTracker.trackActivity.
 */
package o

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.concurrent.atomic.AtomicBoolean

/** Registers, at most once, lifecycle callbacks that hand each created activity to [ActivityTracker]. */
public object LifecycleCallbackRegistrar {
  private val registered = AtomicBoolean(false)

  @kotlin.jvm.JvmStatic
  public fun register(context: Context) {
    // getAndSet reads and sets the flag in one atomic step, so repeated or concurrent calls after
    // the first return without adding a second listener.
    if (registered.getAndSet(true)) {
      return
    }
    (context.applicationContext as Application).registerActivityLifecycleCallbacks(
        ActivityCreatedListener()
    )
  }

  public class ActivityCreatedListener : NoOpActivityLifecycleCallbacks() {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
      ActivityTracker.trackActivity(activity)
    }
  }
}
