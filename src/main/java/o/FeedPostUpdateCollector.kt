/*
 * Casts each upstream value to ContentUUIDs and passes on only the string stored under the
 * FEED_POST_UPDATE key. Values without that key are dropped, so the downstream collector sees
 * nothing for them.
 */
package o

import com.prirero.android.contentupdates.ContentUUIDs
import kotlinx.coroutines.flow.FlowCollector

class FeedPostUpdateCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        (value as ContentUUIDs).updates["FEED_POST_UPDATE"]?.let { collector.emit(it) }
    }
}
