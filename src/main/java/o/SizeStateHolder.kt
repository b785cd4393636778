/*
 * Records the bits each measure pass receives in a state flow, and currentState reads them back as
 * a CombinedState through SizeFlow.
 */
package o

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

internal class SizeStateHolder : StateSource, LayoutProvider {
    private val sizeState = MutableStateFlow(SizeUtils(SizeDefaults.initial()))

    /**
     * first() takes the state flow's current value if it is not none, otherwise it suspends until
     * a later measure stores one.
     */
    override suspend fun currentState(): CombinedState = SizeFlow(sizeState).first()

    override fun measure(scope: LayoutScope, source: TextLayoutSource, bits: Long): MeasureResult {
        sizeState.value = SizeUtils(bits)
        val layout = source.createLayout(bits)
        return scope.layoutBox(
            layout.width,
            layout.height,
        ) { _: MeasuredLayout.PlacementScope ->
            MeasuredLayout.PlacementScope.place(
                layout,
                0,
                0,
            )
        }
    }
}
