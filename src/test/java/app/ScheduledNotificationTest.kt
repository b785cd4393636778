/*
 * Follows one scheduled notification from server to screen: the test posts it to the EventServer,
 * runs the start-up sync, takes the single job the sync scheduled and starts the job service on it
 * by hand. The repository's event is set before the sync, since the sync loads notifications for
 * that event.
 */
package app

import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import com.prirero.android.services.job.PrireRoJobService
import com.prirero.stubs.EventServer
import kotlinx.coroutines.runBlocking
import o.ApiService
import o.Injection
import o.PrireRoApplication
import o.activateSummit24
import o.startupSync
import o.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.create

/**
 * Scheduled notifications: the start-up sync after an event's home opens loads the event's notifications, schedules
 * a job for each one still to come, and the job service posts it when its job runs.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduledNotificationTest {
    private val server = EventServer.start(0)

    @After
    fun tearDown() = server.close()

    @Test
    fun aComingNotificationIsPostedWhenItsJobRuns() {
        val event = server.activateSummit24()
        Injection.getPrireRoRepository().event = event
        // Timestamps are in seconds, so milliseconds are divided by 1000; adding 3600 puts
        // delivery an hour ahead, which keeps it among the notifications still to come when the
        // sync runs.
        val inAnHour = System.currentTimeMillis() / 1000 + 3600
        runBlocking {
            // Posted with the event's server auth headers and pid, so the server stores it for
            // this event and person.
            Injection.retrofit.create<ApiService>().postResponse(
                "${server.baseUrl()}/api/v1/eid/summit24/notifications",
                mapOf("pid" to event.pid, "title" to "Lunch", "text" to "Hall B", "delivery_mode" to "schedule", "timestamp" to inAnHour),
                event.getServerAuthHeaders()
            )
        }

        Injection.startupSync().sync()
        val jobs = PrireRoApplication.instance.getSystemService(JobScheduler::class.java)
        waitFor { jobs.allPendingJobs.isNotEmpty() }
        val job = jobs.allPendingJobs.single()
        // Robolectric's JobScheduler only records the job, so the test builds JobParameters from
        // the pending job's id and extras and calls onStartJob itself; the other constructor
        // arguments are left null, zero or false.
        Robolectric.setupService(PrireRoJobService::class.java)
            .onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null))

        val notifications = shadowOf(PrireRoApplication.instance.getSystemService(NotificationManager::class.java))
        // There is no wait here, so onStartJob is expected to post the notification before it
        // returns.
        val notification = notifications.allNotifications.single()
        assertEquals("Lunch", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Hall B", notification.extras.getString(Notification.EXTRA_TEXT))
    }
}
