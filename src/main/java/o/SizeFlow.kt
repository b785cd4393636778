/*
 * Reads the packed bits of each size from the source flow and tests them with the SizeUtils
 * helpers, so each dimension becomes Known with its decoded value or Unknown; collection runs in
 * the collector's coroutine, with no buffering or state kept between sizes.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each size to a combined state, skipping sizes that carry no value.
internal class SizeFlow(
    private val source: Flow<SizeUtils>,
) : Flow<CombinedState> {
    override suspend fun collect(collector: FlowCollector<CombinedState>) {
        source.collect { size ->
            val bits = size.bits
            // A null state marks a size to drop, and the check below skips emitting it.
            val state = if (SizeUtils.isNone(bits)) {
                null
            } else {
                CombinedState(
                    width = if (SizeUtils.hasWidth(bits)) {
                        ScreenState.Known(SizeUtils.width(bits))
                    } else {
                        ScreenState.Unknown
                    },
                    height = if (SizeUtils.hasHeight(bits)) {
                        ScreenState.Known(SizeUtils.height(bits))
                    } else {
                        ScreenState.Unknown
                    },
                )
            }
            if (state != null) {
                collector.emit(state)
            }
        }
    }
}
