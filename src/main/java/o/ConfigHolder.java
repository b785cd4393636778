/*
 * Immutable pair of an enabled flag and an Android Configuration; the one-argument constructor
 * leaves the configuration null.
 */
package o;

import android.content.res.Configuration;

public final class ConfigHolder {
    private final boolean enabled;
    private final Configuration configuration;

    public ConfigHolder(boolean enabled) {
        this.enabled = enabled;
        configuration = null;
    }

    public ConfigHolder(boolean enabled, Configuration configuration) {
        this.enabled = enabled;
        this.configuration = configuration;
    }

}
