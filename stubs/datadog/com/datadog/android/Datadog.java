/*
 * Stand-in for the Datadog SDK (v1), which is not served. Written from this project's callers:
 * monitoring is sent nowhere; the user info is only written to the device log.
 */
package com.datadog.android;

import android.util.Log;

import java.util.Map;

public final class Datadog {
    private Datadog() {
    }

    public static void setUserInfo(String id, String name, String email, Map<String, ?> extraInfo) {
        Log.d("Datadog", "user " + id + " " + extraInfo);
    }
}
