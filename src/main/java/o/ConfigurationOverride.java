/*
 * Pairs an enabled flag with an optional Configuration; the one-argument constructor leaves the
 * configuration null, so readers must allow for it.
 */
package o;

import android.content.res.Configuration;

public final class ConfigurationOverride {
    private final boolean enabled;
    private final Configuration configuration;

    public ConfigurationOverride(boolean enabled) {
        this.enabled = enabled;
        configuration = null;
    }

    public ConfigurationOverride(boolean enabled, Configuration configuration) {
        this.enabled = enabled;
        this.configuration = configuration;
    }
}
