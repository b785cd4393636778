/*
 * Wraps a call to RumEventMapper.process with the captured mapper and value in a no-argument
 * callback. The callback launches it as a coroutine in the given scope and returns without waiting
 * for it to finish.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchInScopeLambda(
    private val coroutineScope: CoroutineScope,
    private val eventMapper: RumEventMapper,
    private val processValue: Int,
) : () -> Unit {
    public override operator fun invoke() {
        coroutineScope.launch {
            RumEventMapper.process(eventMapper, processValue)
        }
        return Unit
    }
}
