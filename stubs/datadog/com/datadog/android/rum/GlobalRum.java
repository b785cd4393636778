/*
 * Stand-in for the Datadog SDK (v1) RUM monitor, which is not served. Written from this project's callers:
 * the errors are only written to the device log.
 */
package com.datadog.android.rum;

import android.util.Log;

import java.util.Map;

public final class GlobalRum {
    private static final Monitor MONITOR = new Monitor();

    private GlobalRum() {
    }

    public static Monitor get() {
        return MONITOR;
    }

    public static final class Monitor {
        public void addError(String message, RumErrorSource source, Throwable throwable, Map<String, Object> attributes) {
            Log.w("Datadog", source + ": " + message, throwable);
        }
    }
}
