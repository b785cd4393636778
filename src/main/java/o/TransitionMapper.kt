/*
 * Chooses screen transitions per destination: the four flow roots each map to a provider, and any
 * other destination maps to null.
 */
package o

internal object TransitionMapper {
    /**
     * Returns the transition provider for [input], or null for any other destination.
     */
    fun mapFirst(input: Destination): TransitionProvider<ScreenTransition>? =
        when (input) {
            is MainFlow.Root -> Transitions.createNone()
            is SideFlow.Root -> Transitions.createNone()
            is DetailFlow.Root -> Transitions.createNone()
            is ExtraFlow.Root -> Transitions.createNone()
            else -> null
        }

    /**
     * Unlike mapFirst, the roots get a fade here, except DetailFlow.Root, which slides; other
     * destinations still give null.
     */
    fun mapSecond(input: Destination): TransitionProvider<ScreenTransition>? =
        when (input) {
            is MainFlow.Root -> Transitions.createFade()
            is SideFlow.Root -> Transitions.createFade()
            is DetailFlow.Root -> Transitions.createSlide()
            is ExtraFlow.Root -> Transitions.createFade()
            else -> null
        }
}
