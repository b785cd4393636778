/*
 * Deferred action for onSettings that keeps a getBuilderConfig and an Iterable until
 * findIgnoreUnknownProperties runs.
 */
package o;

public final class CameraSourcezza implements onSettings.native_onBookmarkMouseUpEvent {
    private getBuilderConfig config;
    private Iterable items;

    @Override
    public final Object findIgnoreUnknownProperties() {
        // Passes the stored items unchanged to the config's BuiltInFictitiousFunctionClassFactory
        // member. The result is always null.
        this.config.BuiltInFictitiousFunctionClassFactory.BuiltInFictitiousFunctionClassFactory(this.items);
        return null;
    }

    public CameraSourcezza(getBuilderConfig getbuilderconfig, Iterable iterable) {
        this.config = getbuilderconfig;
        this.items = iterable;
    }
}
