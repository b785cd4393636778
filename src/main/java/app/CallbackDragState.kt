/*
 * Adapts a plain float callback to the drag interface: deltas from a drag block, through
 * dragScope, and deltas passed to dispatchRawDelta both end up calling onDrag with the pixel
 * value.
 */
package app

import androidx.compose.foundation.MutatePriority
import kotlinx.coroutines.coroutineScope

class CallbackDragState(
    private val onDrag: (Float) -> Unit
) : DragState {

    val dragScope = object : DeltaScope {
        override fun onValueChanged(pixels: Float) {
            onDrag(pixels)
        }
    }

    val dragMutex: DragMutex = DragMutex()

    override suspend fun drag(
        scrollPriority: MutatePriority,
        block: suspend DeltaScope.() -> Unit
    ) {
        coroutineScope {
            dragMutex.mutateWith(
                dragScope,
                scrollPriority,
                block
            )
        }
    }

    override fun dispatchRawDelta(delta: Float) {
        onDrag(delta)
    }

}
