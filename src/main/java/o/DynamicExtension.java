/*
 * Holds one ComponentRegistry, built once from ComponentSources.create() when the class loads, and
 * shares it through static accessors.
 */
package o;

public class DynamicExtension {
    private static final ComponentRegistry instance = new ComponentRegistry(ComponentSources.create());

    public static ComponentRegistry getInstance() {
        return instance;
    }

    public static <T extends Component> T findByClass(Class<T> cls) {
        // Delegates to the shared registry's get for the requested component type.
        return instance.get(cls);
    }
}
