/*
 * Relays pushed values to collectors through a StateFlow of counter-value pairs that a filtering
 * Flow unwraps. Since a StateFlow keeps only its latest value, a new collector first gets the most
 * recent push, and a slow one may skip values in between.
 */
package common

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class EventRelay<T> {
    private val state: MutableStateFlow<Pair<Int, T?>>

    val flow: Flow<T>

    @Suppress("UNCHECKED_CAST")
    private constructor(initial: T?) {
        state = MutableStateFlow(Int.MIN_VALUE to initial)
        flow = NonNullFlow(state) as Flow<T>
    }

    constructor() : this(null)

    fun push(value: T) {
        // Raising the counter makes each pair unequal to the one before, so pushing an equal value
        // twice still emits twice.
        state.value = state.value.let { (it.first + 1) to value }
    }

    // Passes on only the non-null second half of each emitted pair
    class NonNullFlow(private val upstream: Flow<Pair<Int, Any?>>) : Flow<Any> {
        override suspend fun collect(collector: FlowCollector<Any>) {
            upstream.collect(NonNullCollector(collector, this))
        }

        class NonNullCollector(
                private val collector: FlowCollector<Any>,
                private val wrapper: NonNullFlow
        ) : FlowCollector<Pair<Int, Any?>> {
            override suspend fun emit(value: Pair<Int, Any?>) {
                // Skips the initial null, so collectors get nothing until the first push.
                val elem = value.second ?: return
                collector.emit(elem)
            }
        }
    }
}
