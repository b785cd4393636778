/*
 * Forwards each map the send-button flow emits to incomingMessages, in emission order.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

internal class MessageCollector(private val viewModel: ChatViewModel): FlowCollector<Map<String, Any?>> {
    override suspend fun emit(value: Map<String, Any?>) {
        viewModel.incomingMessages.push(value)
    }
}
