/*
 * Static access point that resolves components by class through one shared ComponentFactory built
 * from the default provider.
 */
package internal;

public class Components {
    private static final ComponentFactory factory = new ComponentFactory(ComponentProviders.defaultProvider());

    public static <T extends Component> T get(Class<T> cls) {
        return factory.get(cls);
    }
}
