/*
 * Reads the stored block list for one key. It builds the DAO response flow, removes consecutive
 * duplicates, wraps the result in ResponseStringFlow and then ParsedBlockFlow, runs the upstream
 * on the repository dispatcher, and passes the first result to the caller.
 */
package o

import com.prirero.android.models.block.BlockInfo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

internal class BlockInfoLoader(
    private val repository: BlockRepository,
    private val key: String
) {
    suspend fun load(collector: FlowCollector<List<BlockInfo<*, *>>?>) {
        // An event that has not been set yet yields an empty id
        val eidPid = try {
            repository.event.appEIDPID
        } catch (e: UninitializedPropertyAccessException) {
            ""
        }
        val reference = BlockInfoListTypeReference()

        ParsedBlockFlow(
            ResponseStringFlow(
                repository.database.dao().getResponseFlow(
                    key,
                    0,
                    eidPid
                )
                    .distinctUntilChanged()
            ),
            reference
        )
            .flowOn(repository.dispatcher).firstOrNull()
            .let {
                // Only the first value is taken, so later database changes are not seen. If the
                // flow completes without a value, null is emitted.
                collector.emit(it)
            }
    }
}
