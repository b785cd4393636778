/*
 * Suspend block that collects the view model's behaviors flow, giving every emitted ScrollBehavior
 * to a BehaviorCollector built from the same key and owner.
 */
package o

import kotlin.Unit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class BehaviorCollectSuspendLambda(
    private val key: containsKey,
    private val owner: NestedScrollOwner,
    private val lazy: Lazy<ListViewModel>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val flow = DiagnosticsScreenLambda.viewModel(lazy).behaviors
        val collector: FlowCollector<ScrollBehavior> = BehaviorCollector(key, owner)
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(collector)
    }
}
