package app

import android.app.job.JobScheduler
import android.content.Context
import com.prirero.android.domain.data.model.PrireRoEvent
import o.PrireRoApplication

/** The notifications that NotificationScheduler scheduled as jobs, by the event they belong to. */
object AlarmScheduler {
    fun cancel(event: PrireRoEvent) {
        val scheduler = PrireRoApplication.instance.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        scheduler.allPendingJobs
            .filter { it.extras.getString("eid") == event.eid && it.extras.getString("pid") == event.pid }
            .forEach { scheduler.cancel(it.id) }
    }
}
