/*
 * Times operations by ID through a static map of SystemClock.elapsedRealtime start times, which
 * start fills and stop consumes.
 */
package o;

import android.os.SystemClock;

import java.util.HashMap;

public final class RequestTimer {
    private static HashMap<String, Long> startTimes = new HashMap<>();

    public static void start(String operationID) {
        if (operationID != null) {
            // Null and empty IDs are ignored; a repeated start keeps the first time.
            if (!operationID.isEmpty() && !startTimes.containsKey(operationID)) {
                long currentTime = SystemClock.elapsedRealtime();
                startTimes.put(operationID, Long.valueOf(currentTime));
            }
        }
    }

    // Returns the elapsed milliseconds since start, or -1 if the operation was never started.
    public static long stop(String operationID) {
        if (startTimes.containsKey(operationID)) {
            long currentTime = SystemClock.elapsedRealtime();
            long startTime = startTimes.remove(operationID).longValue();
            // If the clock has not advanced, the result is 0, not a negative value.
            if (currentTime > startTime) {
                return currentTime - startTime;
            }
            return 0L;
        }
        return -1L;
    }

    public static long currentTimeSeconds() {
        // Wall-clock seconds, unlike the elapsed-time values used above.
        return System.currentTimeMillis() / 1000;
    }
}
