/*
 * Filters ICE candidates; the factory picks ConfiguredTypeAttributes, built from a config value,
 * only when the config is present and native_onBookmarkMouseUpEvent is set, and SelectInstance
 * otherwise.
 */
package o;

public interface TypeAttributes {
    boolean accept(IceCandidate iceCandidate);

    public static final class Factory {
        public static TypeAttributes create(com.datadog.trace.api.Config config) {
            return config != null ? config.native_onBookmarkMouseUpEvent ? new ConfiguredTypeAttributes(config.BuiltInFictitiousFunctionClassFactory) : new SelectInstance() : new SelectInstance();
        }
    }
}
