/*
 * Holds one provider map, created once when the class loads, behind a raw-typed getter.
 */
package o;

public final class ProviderHolder {
    private static final MapSource<ProviderKey<Object>, BooleanProvider<Object>>
        providers = (MapSource) MapFactory.Companion.create();

    public static final MapSource getProviders() {
        return ProviderHolder.providers;
    }
}
