/*
 * Recognises taps, double-taps and long presses from pointer input, and reports press, release and
 * cancel to one DensityState. detectPressGestures runs handleGesture once per gesture.
 * handleGesture waits for a down, then races the matching up against the long-press timeout, and
 * can then wait for a second down. The press-state updates are launched as child coroutines, so
 * they never hold up the wait for pointer events.
 */
package app

import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun InputScope.detectPressGestures(
    onPress: suspend PressScope.(ProgressEvent) -> Unit,
    onLongPress: ((ProgressEvent) -> Unit)?,
    onDoubleTap: ((ProgressEvent) -> Unit)?,
    onTap: ((ProgressEvent) -> Unit)?
) {
    coroutineScope {
        // Created outside forEachGesture, so every gesture in this call reports to the same state
        // object.
        val density = DensityState(this@detectPressGestures as Density)
        this@detectPressGestures.forEachGesture {
            this@coroutineScope.handleGesture(this, onPress, onLongPress, onDoubleTap, onTap, density)
        }
    }
}

private suspend fun CoroutineScope.handleGesture(
    tabScope: TabScope,
    onPress: suspend PressScope.(ProgressEvent) -> Unit,
    onLongPress: ((ProgressEvent) -> Unit)?,
    onDoubleTap: ((ProgressEvent) -> Unit)?,
    onTap: ((ProgressEvent) -> Unit)?,
    density: DensityState
) {
    val parentDeferred = tabScope.awaitDown()
    parentDeferred.consumed.downChange = true
    parentDeferred.consumed.positionChange = true

    launch { density.reset() }

    // The press callback only runs when the caller supplied one
    if (onPress !== defaultPressHandler()) {
        launch { density.onPress(parentDeferred.position) }
    }

    // Without a long-press handler the wait is practically unbounded
    val timeoutMillis = if (onLongPress != null) {
        tabScope.gestureSettings().longPressTimeoutMillis()
    } else {
        Long.MAX_VALUE / 2
    }
    var shortDeferred: LayoutParams? = null
    try {
        // If no up arrives before the timeout, an exception is thrown and the long-press branch
        // runs; a null result takes the cancel branch.
        shortDeferred = tabScope.withTimeout(timeoutMillis) { awaitUpOrCancel() }
        if (shortDeferred == null) {
            launch { density.cancel() }
        } else {
            shortDeferred.consumed.downChange = true
            shortDeferred.consumed.positionChange = true
            launch { density.release() }
        }
    } catch (_: PointerEventTimeoutCancellationException) {
        // Fires at the first down position, then waits for every pointer to lift, so the same
        // touch cannot start a new gesture.
        onLongPress?.invoke(parentDeferred.position)
        tabScope.awaitAllUp()
        launch { density.release() }
    }

    // shortDeferred stays null after both a cancel and a long press, so neither of them also
    // produces a tap.
    if (shortDeferred == null) {
        return
    }
    if (onDoubleTap == null) {
        onTap?.invoke(shortDeferred.position)
        return
    }

    // A null result means no second down came, so the first release counts as a single tap.
    val secondDown = tabScope.awaitSecondDown(shortDeferred)
    if (secondDown == null) {
        onTap?.invoke(shortDeferred.position)
        return
    }

    launch { density.reset() }

    if (onPress !== defaultPressHandler()) {
        launch { density.onPress(secondDown.position) }
    }

    try {
        tabScope.withTimeout(timeoutMillis) {
            val secondUp = awaitUpOrCancel()
            if (secondUp != null) {
                secondUp.consumed.downChange = true
                secondUp.consumed.positionChange = true
                launch { density.release() }
                onDoubleTap(secondUp.position)
            } else {
                launch { density.cancel() }
                // A cancelled second press still leaves the first release as a valid tap.
                onTap?.invoke(shortDeferred.position)
            }
        }
    } catch (_: PointerEventTimeoutCancellationException) {
        // The first tap counts; the second press became a long press
        onTap?.invoke(shortDeferred.position)
        onLongPress?.invoke(secondDown.position)
        tabScope.awaitAllUp()
        launch { density.release() }
    }
}
