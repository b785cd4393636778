/*
 * Shares one app-wide Boolean binding: current() reports enabled, while flow exposes the separate
 * stateFlow holder.
 */
package o

object ToggleBinding : ValueBinding {
    private val stateFlow: StateHolder<Boolean> = StateHolders.create()
    var enabled: Boolean = true

    override val flow: StateHolder<Boolean>
        get() = stateFlow

    override fun current(): Any {
        return enabled
    }
}
