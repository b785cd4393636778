/*
 * Composes one text selection handle. It remembers a drag listener bound to the controller and the
 * handle side, reads the handle position and whether the selection is reversed, and hands these to
 * HandleRenderer along with a drag-gesture pointer modifier. The restart scope re-runs the
 * function with the same arguments when its group is invalidated. The extension function reports
 * whether a handle lies inside the visible bounds of the text layout.
 */
package o

import androidx.compose.ui.text.style.ResolvedTextDirection
import kotlinx.coroutines.coroutineScope

fun SelectionHandle(
    isStartHandle: Boolean,
    direction: ResolvedTextDirection,
    state: TextSelectionController,
    parentComposer: GroupComposer,
    changed: Int,
) {
    val composer = parentComposer.startRestartGroup(-1344558920)
    composer.startReplaceableGroup(511388516)
    val startChanged = composer.changed(isStartHandle)
    val stateChanged = composer.changed(state)
    var observer = composer.rememberedValue()
    // The drag observer is only re-created when one of its inputs changed or nothing is remembered yet.
    if (startChanged or stateChanged || observer === GroupComposer.empty()) {
        observer = TextSelectionController.HandleDragListener(state, isStartHandle)
        composer.updateRememberedValue(observer)
    }
    composer.endReplaceableGroup()
    // The cast holds because this slot only ever receives a HandleDragListener.
    val dragObserver = observer as HandleDragObserver
    val position = state.handlePosition(isStartHandle)
    // Becomes true when the controller's current editing selection is reversed, meaning the
    // handles have crossed.
    val handlesCrossed =
        SelectionRanges.isReversed(((state.valueState as ValueHolder).value() as EditingValue).selection)
    val modifier =
        PointerInputModifiers.pointerInput(UiModifier, dragObserver) {
            coroutineScope(DragGestureLoop(this, dragObserver, null))
        }
    val flags = changed shl 3
    HandleRenderer.render(
        position,
        isStartHandle,
        direction,
        handlesCrossed,
        modifier,
        null,
        composer,
        flags and 0x70 or 0x30000 or (flags and 0x380),
    )

    // Runs this function again with the same arguments when its group is invalidated.
    composer.endRestartGroup()?.updateScope { nextComposer, _ ->
        val restartFlags = changed or 1
        val lowBits = 0x12492492 and restartFlags
        val highBits = 0x24924924 and restartFlags
        SelectionHandle(
            isStartHandle,
            direction,
            state,
            nextComposer,
            (restartFlags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
        )
    }
}

fun TextSelectionController.isHandleVisible(isStartHandle: Boolean): Boolean {
    // Returns false when there are no layout coordinates or no visible bounds. A handle lying
    // exactly on the bounds edge still counts as visible.
    val layoutCoordinates = textState?.layoutCoordinates ?: return false
    val bounds = BoundsUtils.visibleBounds(layoutCoordinates) ?: return false

    return BoundsUtils.containsInclusive(bounds, handlePosition(isStartHandle))
}
