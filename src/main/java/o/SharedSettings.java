/*
 * Builds one AppSettings when the class loads and returns that same instance to every caller.
 */
package o;

public final class SharedSettings {
    private static final AppSettings sharedSettings;

    static {
        sharedSettings = AppSettingsFactory.create();
    }

    public static final AppSettings getSharedSettings() {
        return sharedSettings;
    }
}
