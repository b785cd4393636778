/*
 * Schedules Android JobScheduler jobs that run JobInfoSchedulerService for a transport context.
 * Each job id is a checksum over the package name, backend name, priority and extras. schedule
 * does nothing when a pending job with that id already carries an attempt number at least as high,
 * unless override is set. Otherwise it takes a delay from the clock, has the SchedulerConfig shape
 * a JobInfo.Builder, and stores the attempt number, backend name, priority and Base64 extras in
 * the job's extras.
 */
package o;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;
import android.util.Base64;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.zip.Adler32;

public final class JobInfoScheduler implements WorkScheduler {
    private final Context context;
    private final SchedulerConfig config;
    private final EventClock clock;

    public JobInfoScheduler(Context context, EventClock eventClock, SchedulerConfig config) {
        this.context = context;
        clock = eventClock;
        this.config = config;
    }

    /**
     * The id is an Adler32 over the UTF-8 package name, the UTF-8 backend name, the priority as
     * four big-endian bytes and the raw extras when present. The same context therefore always
     * maps to the same job.
     */
    private int computeJobId(SimpleFunctionDescriptor transportContext) {
        Adler32 adler32 = new Adler32();
        adler32.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        adler32.update(transportContext.getBackendName().getBytes(Charset.forName("UTF-8")));
        adler32.update(ByteBuffer.allocate(4).putInt(NewKotlinTypeCheckerCompanion.toInt(transportContext.getPriority())).array());
        if (transportContext.getExtras() != null) {
            adler32.update(transportContext.getExtras());
        }
        // getValue holds an unsigned 32-bit checksum in a long; the cast keeps those bits, so
        // checksums above Integer.MAX_VALUE become negative ids.
        return (int) adler32.getValue();
    }

    /**
     * The first pending job with jobId decides the result, and true means its stored attemptNumber
     * is at least attemptCount. For example, a stored value of 2 blocks a call with 2 but not one
     * with 3. A job with no attemptNumber reads as 0, and no match gives false.
     */
    private static boolean hasJobWithAttemptCount(JobScheduler jobScheduler, int jobId, int attemptCount) {
        for (JobInfo jobInfo : jobScheduler.getAllPendingJobs()) {
            int pendingAttemptCount = jobInfo.getExtras().getInt("attemptNumber");
            if (jobInfo.getId() == jobId) {
                return pendingAttemptCount >= attemptCount;
            }
        }
        return false;
    }

    @Override
    public final void schedule(SimpleFunctionDescriptor transportContext, int attemptCount) {
        // Delegates with override false, so an existing pending job can suppress rescheduling.
        schedule(transportContext, attemptCount, false);
    }

    @Override
    public final void schedule(SimpleFunctionDescriptor transportContext, int attemptCount, boolean override) {
        ComponentName cn = new ComponentName(context, JobInfoSchedulerService.class);

        // The string is the JOB_SCHEDULER_SERVICE name, which is what makes the cast to
        // JobScheduler hold.
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");

        int jobId = computeJobId(transportContext);

        // Look for an already pending job only when not overriding
        if (override || !hasJobWithAttemptCount(jobScheduler, jobId, attemptCount)) {
            long scheduleDelay = clock.getScheduleDelay(transportContext);

            // The builder returned by config.ayn_ is the one used, not the one passed in.
            JobInfo.Builder builder = config.ayn_(new JobInfo.Builder(jobId, cn), transportContext.getPriority(), scheduleDelay, attemptCount);

            // The attemptNumber key must match what hasJobWithAttemptCount reads from pending
            // jobs.
            PersistableBundle extras = new PersistableBundle();
            extras.putInt("attemptNumber", attemptCount);
            extras.putString("backendName", transportContext.getBackendName());
            extras.putInt("priority", NewKotlinTypeCheckerCompanion.toInt(transportContext.getPriority()));

            // Flag 0 is Base64.DEFAULT; when the context has no extras, the key is left out
            // entirely.
            if (transportContext.getExtras() != null) {
                extras.putString("extras", Base64.encodeToString(transportContext.getExtras(), 0));
            }

            builder.setExtras(extras);

            Object[] logArgs = {
                            transportContext,
                            jobId,
                            config.ProtoBufTypeBuilder(transportContext.getPriority(), scheduleDelay, attemptCount),
                            scheduleDelay,
                            attemptCount
            };
            // Scheduling with an id already in use replaces the pending job, which is how an
            // override or a higher attempt count supersedes it.
            jobScheduler.schedule(builder.build());
        } else {
            Object[] logArgs = new Object[1];
            logArgs[0] = transportContext;
        }
    }

}
