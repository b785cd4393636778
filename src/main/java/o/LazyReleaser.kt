package o

/*
 * Creates a Releasable from the factory on release() and disposes of it
 * on dispose().
 */
internal class LazyReleaser(
    private val factory: (ScopeOwner) -> Releasable
) : RenderListener {
    private var releasable: Releasable? = null
    override fun release() {
        // The scope owner is read when release() runs, not when this object is built.
        releasable = factory(DefaultScopeOwner.get())
    }

    override fun clear() {}

    override fun dispose() {
        releasable?.dispose()
        // Cleared so a second dispose() does nothing.
        releasable = null
    }
}
