/*
 * Builds and posts the app's system notifications and runs app scripts on request.
 * showNotification turns a MessageInfo into a builder through buildNotification and
 * createNotificationBuilder, then hands the built Notification to postNotification, which picks an
 * id and, on Oreo or later, registers the notification's channel before posting. Tapping the
 * notification opens PrireRoActivity with the target event, person, app script and message packed
 * as extras. Every path reads its Context and channel id from PrireRoApplication.instance, so that
 * application object must exist before any call here.
 */
package com.prirero.android.helpers;

import o.PrireRoApplication;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.prirero.android.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.models.TargetEventInfo;
import com.prirero.android.services.gcm.content.MessageInfo;

import java.util.Random;

import o.InjectionFunctionsKt;
import o.DeviceUtils;
import common.ErrorReporter;
import common.AppLogKt;

public final class NotificationHelper {

    /**
     * Log tag passed to the logging calls in this class.
     */
    private static String TAG = NotificationHelper.class.getSimpleName();

    /**
     * Each constant's value is the NotificationCompat priority that createNotificationBuilder
     * applies, and the constant itself picks the extra alert: MAX adds the default notification
     * sound, HIGH adds vibration, and DEFAULT and LOW add neither.
     */
    public static enum Priority {
        MAX(NotificationCompat.PRIORITY_MAX, "max"),
        HIGH(NotificationCompat.PRIORITY_HIGH, "high"),
        DEFAULT(NotificationCompat.PRIORITY_DEFAULT, "default"),
        LOW(NotificationCompat.PRIORITY_LOW, "low");
        final int value;
        private final String label;

        private Priority(int value, String label) {
            this.value = value;
            this.label = label;
        }
    }

    public void showNotification(String tag, final MessageInfo message, final AppScriptInfo appScript, final TargetEventInfo targetEvent) {
        // A missing message is reported through the logging call and nothing is posted.
        if (message == null) {
            AppLogKt.decodeBytes(new Object[]{TAG, "Message is required for notification.", new IllegalArgumentException("Message is null")},
                    -1999120823, 1999120824, (int) System.currentTimeMillis());
            return;
        }
        NotificationCompat.Builder notificationBuilder = buildNotification(message, appScript, targetEvent);
        final Notification notification = notificationBuilder.build();
        // A non-empty tag gives a stable id, so posting again with the same tag replaces the
        // earlier notification instead of adding a second one. A null or empty tag leaves the id
        // null, and postNotification then derives one from the clock.
        Integer uniqueId = null;
        if (!TextUtils.isEmpty(tag)) {
            uniqueId = tag.hashCode();
        }
        postNotification(uniqueId, notification);
    }

    public static void postNotification(Integer uniqueId, final Notification notification) {
        if (notification == null) {
            return;
        }
        if (uniqueId == null) {
            // The cast applies before the remainder, so the id is the low 32 bits of the current
            // time in milliseconds and may be negative.
            uniqueId = (int) System.currentTimeMillis() % Integer.MAX_VALUE;
        }
        NotificationManager notificationManager = (NotificationManager) PrireRoApplication.instance
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Oreo on. The channel is registered under the notification's own
        // channel id, which also serves as its visible name, at high importance, and this happens
        // before notify on every post.
        if (DeviceUtils.isAtLeastOreo()) {
            String notificationChannelId = notification.getChannelId();
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId, notification.getChannelId(), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        notificationManager.notify(uniqueId, notification);
    }

    private NotificationCompat.Builder buildNotification(MessageInfo message, AppScriptInfo appScript, TargetEventInfo targetEvent) {
        Bundle bundle = null;
        // Extras are attached only when there is a target event. Without one, tapping the
        // notification opens the activity with no extras, even if an app script was passed.
        if(targetEvent != null) {
            bundle = new Bundle();
            bundle.putString("event_id", targetEvent.getEventId());
            bundle.putString("person_id", targetEvent.getPersonId());
            bundle.putSerializable("app_script", appScript);
            bundle.putSerializable("message_info", message);
        }
        // Notifications built from messages are always HIGH, so they vibrate and play no sound.
        NotificationHelper.Priority priority = NotificationHelper.Priority.HIGH;

        return createNotificationBuilder(priority, message.getTitle(), message.getBody(), bundle);
    }

    public static NotificationCompat.Builder createNotificationBuilder(NotificationHelper.Priority priority, String title, String text, Bundle bundle) {
        Context context = PrireRoApplication.instance;

        Intent intent = new Intent(context, PrireRoActivity.class);
        intent.setAction("com.prirero.android.notification");
        if (bundle != null)
            intent.putExtras(bundle);
        // An existing PrireRoActivity on top of the stack is reused and gets the intent as a new
        // intent, rather than a second copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A random request code keeps each notification's PendingIntent distinct, so one
        // notification's extras do not overwrite another's. FLAG_CANCEL_CURRENT drops any matching
        // earlier PendingIntent, and FLAG_IMMUTABLE stops other apps from changing the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context, new Random().nextInt(Integer.MAX_VALUE), intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PrireRoApplication.instance.getChannelId())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.android_notification_icon_prirero)
                .setTicker(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setChannelId(PrireRoApplication.instance.getChannelId())
                .setWhen(System.currentTimeMillis());

        builder.setPriority(priority.value);
        switch (priority) {
            case MAX:
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                break;
            case HIGH:
                // The pattern alternates off and on times in milliseconds, starting with a delay:
                // wait 200, vibrate 200, wait 200, vibrate 200.
                builder.setVibrate(new long[]{200, 200, 200, 200});
                break;
        }

        return builder;
    }

    private NotificationHelper() {
    }

    /** Makes sure the shared helper exists, and returns it. */
    public static NotificationHelper initialize() {
        return InstanceHolder.getInstance();
    }

    /**
     * A null script throws at once. The parameter is added only when both key and value are
     * non-null. Any exception from execution is logged, not rethrown.
     */
    public static void runAppScript(AppScriptInfo appScript, String key, Object value) {
       if(appScript == null ) { throw new RuntimeException(); }
       if(key != null && value != null) appScript.getParams().put( key, value );

       try {
           InjectionFunctionsKt.appScriptsExecutor().executeAppScript( appScript );
       } catch (Exception e) {
           ErrorReporter.logException( e );
       }
    }

    /**
     * The JVM creates INSTANCE only when this holder class is first used, which gives lazy
     * creation of a single shared instance without locking.
     */
    public static final class InstanceHolder {

        private static final NotificationHelper INSTANCE = new NotificationHelper();

        public static NotificationHelper getInstance() {
            return INSTANCE;
        }
    }

}
