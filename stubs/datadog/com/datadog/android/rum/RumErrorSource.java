/* Stand-in for the Datadog SDK (v1), which is not served: where a reported error comes from. */
package com.datadog.android.rum;

public enum RumErrorSource {
    NETWORK, LOGGER
}
