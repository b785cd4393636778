/*
 * Fetches notifications through an app script and turns each one due later into a delayed
 * JobScheduler job for PrireRoJobService. loadNotifications checks the session event and the sync
 * condition, runs the script in a coroutine, keeps entries whose delivery_mode is "schedule",
 * cancels existing jobs, then hands each entry to scheduleNotification, unpacking nested
 * local-notification entries first. scheduleNotification checks the timestamp, adds the session's
 * eid and pid, renders text templates and packs everything into the job's PersistableBundle. Job
 * ids come from a counter on the instance, and the companion keeps one lazily built shared
 * instance.
 */
package app

import o.PrireRoApplication
import common.AppLog
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle
import com.prirero.android.api.PrireRoApi
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.job.JobKindType
import com.prirero.android.services.job.PrireRoJobService
import com.prirero.android.utils.RenderValues
import common.TemplateRenderer
import core.PrireRoRepository
import o.Injection as AppContainer
import core.ConfigurationManager
import o.NotificationPayload
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class NotificationScheduler constructor(
    var converter: PrireRoRepository = AppContainer.currentSession(),
    var scope: CoroutineScope = AppContainer.appScope,
    val executor: AppScriptsExecutor = AppContainer.appScriptsExecutor,
    var time: ConfigurationManager = AppContainer.lazyLocalTime.value
) {

    val notificationHelper: NotificationHelper = NotificationHelper.InstanceHolder.getInstance()
    /**
     * Ids start at 1 and rise by one per scheduled job; cancelling jobs does not reset the
     * counter, so ids keep growing for the life of this instance.
     */
    private var nextJobId = 1

    fun loadNotifications() {
        val event = converter.event
        // Without a current event, or when shouldSync says no, nothing is fetched and existing
        // jobs stay as they are.
        if (event == null || !time.shouldSync())
            return

        scope.launch {
            val params = mapOf("includeFutureNotifications" to true)
            val info = AppScriptInfo("notifications/get-all-notifications", params)
            // Only the first emission of the flow is used; an empty flow ends the coroutine before
            // any job is cancelled.
            val notifications = executor.executeAppScriptFlow<List<Map<String, Any>>>(info).firstOrNull()
                ?: return@launch

            var scheduled = notifications.filter { it["delivery_mode"] == "schedule" }
            // Samsung devices get at most 400 scheduled notifications
            if (Build.MANUFACTURER.equals("samsung", ignoreCase = true) && scheduled.size > 400)
                // Keeps the first 400 in list order, so 450 scheduled entries become entries 0
                // through 399.
                scheduled = scheduled.subList(0, 400)

            // Runs only after a result arrived, so old jobs are replaced, not just dropped;
            // JobScheduler.cancelAll clears every job this app has registered.
            cancelAllNotificationJobs(PrireRoApplication.instance)

            val context = PrireRoApplication.instance
            scheduled.forEach { notification ->
                if (notification.containsKey(PrireRoApi.FpType.LocalNotification.KEY)) {
                    // The entry holds either a single notification or a list of them
                    val nested = notification[PrireRoApi.FpType.LocalNotification.KEY]
                    // A null value yields no entries, a list yields each element, and any other
                    // value is wrapped as a single entry.
                    val entries = when (nested) {
                        null -> emptyList()
                        is List<*> -> nested
                        else -> listOf(nested)
                    }
                    entries.forEach { entry ->
                        scheduleNotification(context, entry as MutableMap<String, Any?>)
                    }
                } else
                    scheduleNotification(context, notification.toMutableMap<String, Any?>())
            }
        }
    }

    fun scheduleNotification(context: Context, extras: MutableMap<String, Any?>) {
        val now = System.currentTimeMillis()

        // The timestamp is read as seconds since the epoch.
        val timestamp = CouchTyper.toNumber(extras["timestamp"])?.toInt()?.toLong()

        if (timestamp == null) {
            logMessage("Unable to schedule notifications with no notify_date");
            return
        }

        val notifyAt = TimeUnit.SECONDS.toMillis(timestamp)
        // For example, a timestamp of 1000 becomes 1,000,000 ms; any moment already past is
        // skipped.
        if (now > notifyAt) {
            logMessage("Notification expired or no information available, skipping ... ")
            return
        }

        // The session is read again here, so a session that ended after loading schedules nothing.
        val currentEvent = AppContainer.currentSession().event
        if (currentEvent == null) {
            return
        }

        extras["eid"] = currentEvent.eid
        extras["pid"] = currentEvent.pid

        // Title is rendered only when present; subtitle takes the first non-null of subtitle, body
        // and text.
        var rv = RenderValues()
        if (extras["title"] != null)
            extras["title"] = TemplateRenderer.render(extras["title"] as String, rv)
        extras["subtitle"]?.let {
            extras["subtitle"] = TemplateRenderer.render(it as String, rv)
        } ?: run {
            extras["body"]?.let {
                extras["subtitle"] = TemplateRenderer.render(it as String, rv)
            } ?: run {
                extras["text"]?.let {
                    extras["subtitle"] = TemplateRenderer.render(it as String, rv)
                }
            }
        }

        val notificationData = NotificationPayload(extras.toMap())

        // For example, notifyAt 10:00:00 and now 09:58:00 give a delay of 120,000 ms.
        val delayInMillis = notifyAt - now

        val jobInfo = JobInfo.Builder(
            nextJobId++,
            ComponentName(context, PrireRoJobService::class.java)
        ).run {
            val bundle = PersistableBundle()
            bundle.putString("status", notificationData.status)
            bundle.putString("eid", notificationData.eid)
            bundle.putString("pid", notificationData.pid)
            bundle.putString("title", notificationData.title)
            bundle.putString("subtitle", notificationData.body)
            bundle.putInt("sound", 1)
            bundle.putInt("vibrate", 1)
            bundle.putInt("status", 1)
            bundle.putInt("led", 1)
            bundle.putStringArray("urls", notificationData.urls)
            // The timestamp key is written only when the payload carries one.
            notificationData.timestamp?.let { bundle.putInt("timestamp", notificationData.timestamp!!.toInt()) }

            // Tags the job with the notification kind value so the job service can tell it apart
            // from other job kinds.
            bundle.putInt("JOB_KIND", JobKindType.NOTIFICATION.value)
            setExtras(bundle)
            // The job may run no earlier than the delay and is forced within one more minute, so
            // 120,000 ms gives a deadline of 180,000 ms.
            setMinimumLatency(delayInMillis)
            setOverrideDeadline(delayInMillis + (60 * 1000))
            build()
        }

        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(jobInfo)
    }

    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to instance() still
         * share one scheduler built with the container defaults.
         */
        private val instanceLazy = lazy { NotificationScheduler() }

        @JvmStatic
        fun instance(): NotificationScheduler {
            return instanceLazy.value
        }

        @JvmStatic
        fun cancelAllNotificationJobs(context: Context) {
            (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancelAll()
        }

        @JvmStatic
        fun logMessage(message: String) {
            AppLog.log(message)
        }
    }
}
