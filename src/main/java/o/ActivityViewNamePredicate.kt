/*
 * Names RUM views for activities: an activity that implements ViewNameProvider supplies its own
 * name, and any other activity gets the default name.
 */
package o

import android.app.Activity
import com.datadog.android.rum.tracking.AcceptAllActivities

class ActivityViewNamePredicate : AcceptAllActivities() {
    override fun getViewName(activity: Activity): String? {
        return when (activity) {
            is ViewNameProvider -> activity.viewName
            else -> super.getViewName(activity)
        }
    }
}
