/*
 * Draws the poll timeout from its value and unit; when the state has no timeout, nothing is drawn.
 */
package o

import kotlin.Unit
import kotlin.jvm.functions.Function3

class PollTimeoutAction(private val state: PollState): Function3<ContentScope, UiComposer, Int, Unit> {
    override fun invoke(scope: ContentScope, composer: UiComposer, changed: Int) {
        state.timeout?.let { timeout ->
            LivePollUi.pollTimeout(timeout.value, timeout.unit, composer, 0)
        }
    }
}
