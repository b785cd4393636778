/*
 * Builds an insert intent for the calendar app from the function's parameters. Only when some
 * activity can handle it does the code record an export-calendar analytics event and start the
 * intent for a result; otherwise it just logs. Text fields default to empty strings and the
 * all-day flag defaults to false. Start and end arrive as Unix seconds and are converted to
 * milliseconds.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.utils.analytics.events.ExportCalendarEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import o.AnalyticsTracker;
import common.AppLog;

import org.joda.time.DateTime;

/**
 * PrireRo function to send a user to the calendar UI to add new calendar event
 *
 * <pre>
 *      {
 *          params: {
 *              title: 'Event Title',
 *              notes: 'My sample event description',
 *              url: '',
 *              location: '',
 *              is_all_day: false,
 *              start_date: 1556806800,
 *              end_date: 1556808000
 *          }
 *      }
 * </pre>
 */
class AddToCalendarFunction extends PrireRoFunction {
    private static final String titleKey = "title";
    /**
     * The event description is read from the notes key.
     */
    private static final String descriptionKey = "notes";
    private static final String locationKey = "location";
    private static final String allDayKey = "is_all_day";
    private static final String urlKey = "url";
    private static final String startSecondsKey = "start_date";
    private static final String endSecondsKey = "end_date";

    @Override
    public void execute(Fragment navFragment) {
        final Map<String, Object> fnParams = getParameters();
        String title = fnParams.get(titleKey) == null ? "" : fnParams.get(titleKey).toString();
        String description = fnParams.get(descriptionKey) == null ? "" : fnParams.get(descriptionKey).toString();
        String location = fnParams.get(locationKey) == null ? "" : fnParams.get(locationKey).toString();
        // CouchTyper converts the raw value, with false passed as the fallback.
        boolean isAllDay = CouchTyper.toBoolean(fnParams.get(allDayKey), false);
        String url = fnParams.get(urlKey) == null ? "" : fnParams.get(urlKey).toString();

        // Defaults to now when start_date is absent or CouchTyper does not convert it to a number.
        long startTimeMillis = DateTime.now().getMillis();
        Number startSeconds = CouchTyper.toNumber(fnParams.get(startSecondsKey));
        if (startSeconds != null) {
            // Converts seconds to milliseconds, so 1556806800 becomes 1556806800000.
            startTimeMillis = TimeUnit.SECONDS.toMillis(startSeconds.longValue());
        }

        // End defaults to the start, so without end_date the event has zero length. With end_date
        // but no start_date, the start is now.
        long endTimeMillis = startTimeMillis;
        Number endSeconds = CouchTyper.toNumber(fnParams.get(endSecondsKey));
        if (endSeconds != null) {
            endTimeMillis = TimeUnit.SECONDS.toMillis(endSeconds.longValue());
        }

        // The description is the notes text, a blank line, then the url, so an empty url still
        // leaves the two newlines. The event is marked busy.
        Intent intent = new Intent(Intent.ACTION_INSERT)
          .setData(CalendarContract.Events.CONTENT_URI)
          .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTimeMillis)
          .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTimeMillis)
          .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay)
          .putExtra(CalendarContract.Events.TITLE, title)
          .putExtra(CalendarContract.Events.DESCRIPTION, description + "\n\n" + url)
          .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
          .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY);

        // Only proceed if we can handle the intent
        if (intent.resolveActivity(navFragment.getActivity().getPackageManager()) != null) {

            // Emit analytics event
            final AnalyticsTracker analyticsHandler = AnalyticsTracker.Companion.getInstance();
            // Analytics is recorded only once a handler for the intent is known to exist.
            final ExportCalendarEvent event = new ExportCalendarEvent();
            if (AnalyticsTracker.Companion.isValid(event)) {
                analyticsHandler.dispatch(event);
            }

            // Same request code as the contact function.
            navFragment.startActivityForResult(intent, 27083);
        } else {
            // With no handler, nothing is started and no analytics is sent.
            AppLog.log("Calendar app not found");
        }
    }
}
