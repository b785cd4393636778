/*
 * Factory that constructs a new FallbackLineSpacing on every get() call, pulling each of its five
 * dependencies from a LazyValue at that moment rather than when the factory is built.
 */
package o;

public final class FallbackLineSpacingFactory implements InstanceFactory<FallbackLineSpacing> {
    private final LazyValue<Controller> firstControllerLazy;
    private final LazyValue<BuilderConfig> configLazy;
    private final LazyValue<CombinedFlow> flowLazy;
    private final LazyValue<Starter> startLazy;
    private final LazyValue<Controller> secondControllerLazy;

    @Override
    public final Object get() {
        // The argument order differs from the field order; both Controller providers share a type,
        // so swapping them would still compile but would put them in the wrong slots.
        return new FallbackLineSpacing(this.firstControllerLazy.get(), this.secondControllerLazy.get(), this.startLazy.get(), this.configLazy.get(), this.flowLazy.get());
    }

    public FallbackLineSpacingFactory(LazyValue<Controller> firstControllerLazy, LazyValue<Controller> secondControllerLazy, LazyValue<Starter> startLazy, LazyValue<BuilderConfig> configLazy, LazyValue<CombinedFlow> flowLazy) {
        this.firstControllerLazy = firstControllerLazy;
        this.secondControllerLazy = secondControllerLazy;
        this.startLazy = startLazy;
        this.configLazy = configLazy;
        this.flowLazy = flowLazy;
    }
}
