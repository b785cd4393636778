/*
 * Schedules a broadcast to AlarmReceiver that fires after a delay for one transport context. The
 * backend name, priority and optional extras go into the intent's data URI, and the attempt number
 * goes into an intent extra. The delay comes from the delay calculator, is adjusted by the
 * scheduler config for priority and attempt, and is added to the clock's current time.
 */
package o;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

public final class AlarmManagerScheduler implements Scheduler {
    private AlarmManager alarmManager;
    private final Clock clock;
    private final Context context;
    private final DelayCalculator delayCalculator;
    private final SchedulerConfig config;

    public AlarmManagerScheduler(Context context, DelayCalculator delayCalculator, Clock clock, SchedulerConfig schedulerConfig) {
        // Gets the platform alarm service from the context and passes it to the private
        // constructor.
        this(context, delayCalculator, (AlarmManager) context.getSystemService("alarm"), clock, schedulerConfig);
    }

    private AlarmManagerScheduler(Context context, DelayCalculator delayCalculator, AlarmManager alarmManager, Clock clock, SchedulerConfig schedulerConfig) {
        this.context = context;
        this.delayCalculator = delayCalculator;
        this.alarmManager = alarmManager;
        this.clock = clock;
        this.config = schedulerConfig;
    }

    @Override
    public final void schedule(TransportContext transportContext, int attemptNumber) {
        schedule(transportContext, attemptNumber, false);
    }

    @Override
    public final void schedule(TransportContext transportContext, int attemptNumber, boolean force) {
        // Contexts with equal backend, priority and extras build equal data URIs, so PendingIntent
        // lookup treats their intents as the same; extras such as the attempt number play no part
        // in that match.
        Uri.Builder encodedQuery = new Uri.Builder().appendQueryParameter("backendName", transportContext.getBackendName()).appendQueryParameter("priority", String.valueOf(PriorityMapping.getValue(transportContext.getPriority())));
        if (transportContext.getExtras() != null) {
            // Extras are raw bytes, so they are Base64-encoded with default flags to fit in a
            // query parameter.
            encodedQuery.appendQueryParameter("extras", Base64.encodeToString(transportContext.getExtras(), 0));
        }
        Intent intent = new Intent(this.context, AlarmReceiver.class);
        intent.setData(encodedQuery.build());
        intent.putExtra("attemptNumber", attemptNumber);
        // unless forced, an alarm that is already pending for this intent is left as it is
        if (force || PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_NO_CREATE) == null) {
            long delay = this.delayCalculator.getDelay(transportContext);
            long computeDelay = this.config.computeDelay(transportContext.getPriority(), delay, attemptNumber);
            // argument arrays left over from removed logging
            Object[] logArgs = new Object[4];
            logArgs[0] = transportContext;
            logArgs[1] = Long.valueOf(computeDelay);
            logArgs[2] = Long.valueOf(delay);
            logArgs[3] = Integer.valueOf(attemptNumber);
            // Alarm type 3 is AlarmManager.ELAPSED_REALTIME, which does not wake the device; for
            // example, a clock reading of 1000 plus a computed delay of 30000 sets the alarm for
            // 31000.
            this.alarmManager.set(3, this.clock.getTime() + computeDelay, PendingIntent.getBroadcast(this.context, 0, intent, 0));
            return;
        }
        (new Object[1])[0] = transportContext;
    }
}
