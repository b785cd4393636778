/*
 * Base class with empty bodies for every activity lifecycle event, so a subclass overrides only
 * the events it needs and inherits the rest as no-ops.
 */
package o

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * A no op implementation of [Application.ActivityLifecycleCallbacks].
 */
open class NoOpActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * Each override does nothing, so registering this class unchanged leaves activity handling
     * unaffected.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
