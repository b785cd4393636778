/*
 * Runs scheduled jobs by reading a kind code from the job extras and, for the notification kind,
 * turning the parameters into a NotificationPayload. When AppState reports the app active, the
 * payload's urls go straight to NavEventDispatcher. Otherwise a notification is built through
 * NotificationHelper carrying the urls, event id and person id in its extras, with optional sound,
 * vibration and lights. All work ends inside onStartJob.
 */
package com.prirero.android.services.job

import android.app.Notification
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.TargetEventInfo
import java.util.Arrays
import com.prirero.android.utils.ObjectMapperFactory
import common.ErrorReporter
import o.AppState
import o.NavEventDispatcher
import o.NotificationPayload

open class PrireRoJobService : JobService() {

    private var mapper = ObjectMapperFactory.getMapper()

    public override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        if (params == null) {
            throw RuntimeException("JobParameters are NULL!")
        }

        if (params == null) {
            throw RuntimeException("JobParameters are NULL!")
        }

        // Kinds other than NOTIFICATION reach the empty else branch and do nothing.
        val kt: JobKindType = JobKindType.fromValue(params!!.extras!!.getInt("JOB_KIND"))
        when (kt) {
            JobKindType.NOTIFICATION -> {
                // Called before any builder or post call in this branch.
                NotificationHelper.initialize()
                val nps = NotificationPayload(params)

                // An empty status, or "cancelled" in any letter case, is reported and nothing is
                // dispatched or posted.
                if (nps.status.isEmpty() || nps.status.equals("cancelled", ignoreCase = true)) {
                    ErrorReporter.report("Notification params are not valid!")
                } else {
                    val urls = Arrays.asList(*nps.urls)
                    var notification: Notification? = null
                    // The urls are handed over directly only when the app is active.
                    if (AppState.isActive()) {
                        // no notification is built; the urls are handed over directly
                        NavEventDispatcher.dispatchTargets(urls)
                    } else {
                        val info = TargetEventInfo(nps.eid, nps.pid)
                        var extras: Bundle? = null
                        if (urls != null) {
                            extras = Bundle()
                            extras.putStringArrayList("notification_urls", ArrayList(urls))
                            extras.putString("event_id", info.eventId)
                            extras.putString("person_id", info.personId)
                        }
                        val builder = NotificationHelper.createNotificationBuilder(
                                NotificationHelper.Priority.DEFAULT,
                                nps.title,
                                nps.body,
                                extras)
                        // The default notification sound is looked up every time but applied only
                        // when the payload's sound is set.
                        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        if (nps.sound != null) {
                            builder.setSound(sound)
                        }
                        if (nps.vibrate != null) {
                            // Android pattern: wait 200 ms, vibrate 200 ms, pause 200 ms, vibrate
                            // 200 ms.
                            builder.setVibrate(longArrayOf(200L, 200L, 200L, 200L))
                        }
                        if (nps.led != null) {
                            // White light, on for 200 ms then off for 200 ms.
                            builder.setLights(Color.parseColor("#FFFFFF"), 200, 200)
                        }
                        notification = builder.build()
                    }
                    // Reached on both branches; on the active-app branch notification is still
                    // null here.
                    NotificationHelper.postNotification(null, notification)
                }
            }
            else -> {
            }
        }

        // False tells JobScheduler all work is done on return, so jobFinished is never called.
        return false
    }

    /**
     * False asks the scheduler not to retry the job if it is stopped early.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        return false
    }
}
