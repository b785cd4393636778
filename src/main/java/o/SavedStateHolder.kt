/*
 * A LifecycleHolder that also exposes a SavedStateStore through savedStateRegistry.
 */
package o

interface SavedStateHolder : LifecycleHolder {
    val savedStateRegistry: SavedStateStore
}
