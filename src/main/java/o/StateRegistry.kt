package o

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator

class StateRegistry {


    val providers = IterationSafeMap<String, StateProvider>()
    var isAllowingSavingState = true
    var isRestored = false
    private var attached = false
    private var restoredState: Bundle? = null
    private var recreatorProvider: Recreator.SavedStateProvider? = null


    /**
     * Consumes saved state values for a given key.
     *
     *
     * Returns `null` if values were never set.
     * Please keep in mind that this method can be called only after super.onCreate() call in a
     * corresponding component.
     *
     * @param key a key
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        // isRestored becomes true only in performRestore2.
        check(isRestored) {
            "You can consumeRestoredStateForKey only after" +
                    " super.onCreate of corresponding component"
        }

        val saved: Bundle? = restoredState

        return if (saved != null) {
            val result = saved.getBundle(key)
            // Each key can be consumed once; a second call for it returns null.
            restoredState?.remove(key)
            // An emptied bundle is dropped, so performSave has no leftovers to copy.
            if (restoredState == null || restoredState?.isEmpty == true) {
                restoredState = null
            }
            result
        } else {
            null
        }
    }

    /**
     * Registers a [StateProvider] under a given `key`.
     * This saved state provider will be automatically called during saving instance state of owner
     * and saved values can be then consumed after recreation using
     * [.consumeRestoredStateForKey]
     *
     *
     * @throws IllegalArgumentException if there is already a provider with the given `key`
     *
     * @param key a key
     * @param provider a component that will provide its state
     */
    fun registerSavedStateProvider(key: String, provider: StateProvider) {
        // putIfAbsent keeps the first provider, so the existing one stays registered even when
        // this throws.
        val previous = providers.putIfAbsent(key, provider) as StateProvider?
        require(previous == null) { "SavedStateProvider with the given key is already registered" }
    }

    /**
     * Returns the [StateProvider] registered under the given `key`, or `null` if there is none.
     *
     * @param key a key
     */
    fun getSavedStateProvider(key: String): StateProvider? {
        val entry = providers.find { it.key == key }
        return entry?.value
    }

    /**
     * Registers a component class to be recreated on the next recreation of the owner.
     *
     *
     * It will throw an `IllegalStateException` once saving state is no longer allowed
     * (after onSaveInstanceState).
     *
     * @param clazz Class of a component to recreate. It must have a no-arg constructor.
     */
    fun runOnNextRecreation(clazz: Class<out Recreatable>) {
        // The lifecycle listener clears this flag on ON_STOP and sets it again on ON_START.
        check(isAllowingSavingState) { "Can not perform this action after onSaveInstanceState" }
        if (recreatorProvider == null) {
            recreatorProvider = Recreator.SavedStateProvider(this)
        }
        // Checked before the name is recorded, so a rejected class is never added.
        try {
            //will throw an exception if there is no default constructor
            clazz.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw IllegalArgumentException("Class " + clazz.simpleName +
                    " must have default constructor in order to be automatically recreated", e)
        }
        if (recreatorProvider != null) {
            recreatorProvider?.native_onBookmarkMouseUpEvent?.add(clazz.name)
        }
    }

    /**
     * Interface marking a component that can be recreated automatically.
     *
     *
     * Classes implementing this interface must also implement a constructor with no arguments.
     */
    interface Recreatable {
        /**
         * Called on the recreated component.
         *
         * @param owner the owner of the registry
         */
        fun onRecreated(owner: StateRegistryOwner)
    }

    /**
     * A component that provides its state as a [Bundle] when the registry saves state.
     */
    interface StateProvider {
        fun saveState(): Bundle
    }


    fun performAttach(lifecycle: Lifecycle) {
        // Attach exactly once; restoring requires it first.
        check(!attached) { "SavedStateRegistry was already attached." }
        lifecycle.effectTypeIsVoIP(LifecycleEventListener { session, event ->
            if (event == Lifecycle.Event.ON_START) {
                isAllowingSavingState = true
            } else if (event == Lifecycle.Event.ON_STOP) {
                isAllowingSavingState = false
            }
        })
        attached = true
    }

    fun performRestore2(savedState: Bundle?) {
        check(attached) { "You must call performAttach() before calling performRestore(Bundle)." }
        // Restore runs once per registry; a null savedState leaves nothing to consume.
        check(!isRestored) { "SavedStateRegistry was already restored." }
        restoredState = savedState?.getBundle(KEY)
        isRestored = true
    }


    fun performSave(outBundle: Bundle) {
        val components = Bundle()
        // Restored entries never consumed are carried into the new save.
        restoredState?.let {
            components.putAll(it)
        }
        // Iterator that stays valid while providers are added during iteration
        val iterator = providers.AddingIterator()
        providers.iterators[iterator] = false
        while (iterator.hasNext()) {
            val entry = iterator.next() as Map.Entry<*, *>
            // Written after putAll, so a provider's fresh state overwrites a leftover restored
            // entry with the same key.
            components.putBundle(entry.key as String, (entry.value as StateProvider).saveState())
        }
        // Nothing is stored under KEY when there are no leftovers and no providers.
        if (!components.isEmpty) {
            outBundle.putBundle(KEY, components)
        }
    }

    private companion object {

        /**
         * The key under which the states of all providers are stored.
         */
        private const val KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"
    }
}
