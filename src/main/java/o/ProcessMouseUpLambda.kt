/*
 * Click handler that hides the pending action at once, then performs it in a launched coroutine
 * and clears busy only after it returns.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProcessMouseUpLambda (
	private val state: PendingActionState,
	private val scope: CoroutineScope,
	private val controller: ActionController,
	private val type: Int,
) : () -> Unit {
	override fun invoke() {
		state.visible.update(false)
		scope.launch {
			ActionController.perform(controller, type)
			state.busy.update(false)
		}
	}
}
