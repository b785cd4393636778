/*
 * today() builds a calendar from optional zone and clock overrides and clears the time of day.
 * utcMidnight() truncates an instant to its UTC date, and indexOfUnquoted scans pattern strings.
 */
package o;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

public final class UtcCalendars {
    /**
     * While this is unset (null), today() uses ClockSettings.DEFAULT.
     */
    private static AtomicReference<ClockSettings> override = new AtomicReference<>();

    public static Calendar today() {
        ClockSettings settings = override.get();
        if (settings == null) {
            settings = ClockSettings.DEFAULT;
        }
        TimeZone timeZone = settings.timeZone;
        Calendar instance = timeZone == null ? Calendar.getInstance() : Calendar.getInstance(timeZone);
        java.lang.Long timeMillis = settings.timeMillis;
        // A null timeMillis keeps the calendar's current time.
        if (timeMillis != null) {
            instance.setTimeInMillis(timeMillis);
        }
        // Fields 11 to 14 are hour of day, minute, second and millisecond, cleared in the settings'
        // zone (or the default zone) before switching to UTC.
        instance.set(11, 0);
        instance.set(12, 0);
        instance.set(13, 0);
        instance.set(14, 0);
        instance.setTimeZone(TimeZone.getTimeZone("UTC"));
        return instance;
    }

    public static Calendar utcMidnight(Calendar calendar) {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // A null calendar becomes the cleared epoch instant.
        if (calendar == null) {
            instance.clear();
        } else {
            instance.setTimeInMillis(calendar.getTimeInMillis());
        }
        Calendar instance2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance2.clear();
        // Fields 1, 2 and 5 are year, month and day of month, read in UTC. So 23:30 at UTC-5,
        // which is 04:30 UTC the next day, yields midnight UTC of that next day.
        instance2.set(instance.get(1), instance.get(2), instance.get(5));
        return instance2;
    }

    // Moves from index by step until a character from chars is found, skipping single-quoted parts.
    static int indexOfUnquoted(String pattern, String chars, int step, int index) {
        // With "x'd'd", chars "d", step 1 and index 0, the quoted d is skipped and 4 is returned.
        // An index outside the string means no match was found.
        while (index >= 0 && index < pattern.length() && chars.indexOf(pattern.charAt(index)) == -1) {
            if (pattern.charAt(index) == '\'') {
                do {
                    index += step;
                    if (index < 0 || index >= pattern.length()) {
                        break;
                    }
                } while (pattern.charAt(index) != '\'');
            }
            index += step;
        }
        return index;
    }
}
