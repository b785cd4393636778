/*
 * Declares an abstract base that does no work itself. Subclasses must supply state and composition
 * registration, setting state for recompose, composing, a hash key, an observing flag and an
 * effect coroutine context. Composer registration, state-change handling, state lookup and the
 * start and done composing hooks do nothing by default.
 */
package o

import kotlin.coroutines.CoroutineContext

abstract class CompositionRegistry {
    /**
     * Defaults to the empty map from LocalsMaps, so a subclass that does not override it provides
     * no locals.
     */
    public open val compositionLocals: LocalsMap<LocalKey<Any?>, LocalValue<Any?>>
        get() = LocalsMaps.empty()

    public open fun registerComposer(composer: ComposerScope) {}

    public open fun unregisterComposer(composer: ComposerScope) {}

    public open fun onStatesChanged(states: MutableSet<StateRecord>) {}

    /**
     * Returns null by default, so no reference has a known state unless a subclass overrides this.
     */
    public open fun stateFor(reference: StateReference): ReferenceState? = null

    public abstract fun registerState(reference: StateReference)

    public abstract fun registerComposition(composition: CompositionHandle)

    public abstract val isObservingStates: Boolean

    public abstract fun setStateForRecompose(reference: StateReference, state: ReferenceState)

    public abstract fun hashKey(): Int

    public open fun doneComposing() {}

    public abstract fun unregisterComposition(composition: CompositionHandle)

    public abstract fun compose(composition: CompositionHandle, content: (ComposerScope, Int) -> Unit)

    public open fun startComposing() {}

    public abstract fun effectCoroutineContext(): CoroutineContext
}
