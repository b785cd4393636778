/*
 * Finishes a press by awaiting its up event: a release is consumed and reported through invoke,
 * and a cancellation is reported through the optional postAction.
 */
package gestures

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// Waits for the press to end: a result marks it released, no result marks it canceled.
internal suspend fun TabScope.handleUp(scope: CoroutineScope, invoke: (Dimension) -> Unit, postAction: ((Dimension) -> Unit)?, pressRef: Ref.ObjectRef<LayoutParams>, state: PressScopeImpl): Unit? {
    val released = awaitUpOrCancel()
    if (released != null) {
        released.consumed.downChange = true
        released.consumed.positionChange = true
        // Unlocking runs in a launched coroutine, so invoke below runs without waiting for it.
        scope.launch { releaseOnUp(state) }
        val upPosition = Dimension.valueOf(released.position)
        invoke.invoke(upPosition)
        return Unit
    }
    scope.launch { cancelOnMissingUp(state) }
    if (postAction != null) {
        // A cancellation has no up position, so the stored down position is reported instead.
        val downPosition = Dimension.valueOf(pressRef.element.position)
        postAction.invoke(downPosition)
        return Unit
    }
    // Null means canceled with no postAction to call.
    return null
}
