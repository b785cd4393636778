/*
 * Looks up a handle by plugin class, with a builder that registers class-to-handle pairs and then
 * produces the registry.
 */
package o;

public interface PluginRegistry {
    <N extends Plugin> PluginHandle get(Class<N> cls);

    public interface Builder {
        <N extends Plugin> Builder add(Class<N> cls, PluginHandle pluginHandle);

        PluginRegistry build();
    }
}
