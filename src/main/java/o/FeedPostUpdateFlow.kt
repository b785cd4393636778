/*
 * Adapts an untyped flow into a flow of FEED_POST_UPDATE strings by collecting the source through
 * FeedPostUpdateCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeedPostUpdateFlow(private val flow: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(FeedPostUpdateCollector(collector))
    }
}
