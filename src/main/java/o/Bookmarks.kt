/*
 * Holds modal bottom sheet state on top of a SwipeState, which owns the anchors, the current value
 * and the last velocity. Construction builds the SwipeState first, then rejects a HalfExpanded
 * start when skipHalfExpanded is set. show and the companion's animateTo both move the sheet
 * through SwipeState.animateTo. saver persists only the current value and rebuilds the sheet
 * through createBookmarks.
 */
package o

import androidx.compose.material.ModalBottomSheetValue
import kotlin.Deprecated
import kotlin.ReplaceWith

public class Bookmarks @Deprecated(
    "This constructor is deprecated. confirmStateChange has been renamed to " +
        "confirmValueChange.",
    ReplaceWith(
        "ModalBottomSheetState(initialValue, animationSpec, confirmStateChange, " +
            "isSkipHalfExpanded)"
    )
) constructor(
    initialValue: ModalBottomSheetValue,
    public val animationSpec: AnimationConfig<Float>,
    public val skipHalfExpanded: Boolean,
    confirmStateChange: (ModalBottomSheetValue) -> Boolean
) {

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this SwipeState
     * is built before the check below runs.
     */
    public val swipeState: SwipeState<ModalBottomSheetValue> =
        SwipeState(
            initialValue,
            animationSpec,
            confirmStateChange,
            positionalThreshold(),
            velocityThreshold()
        )

    init {
        // Fails only for skipHalfExpanded = true together with an initial value of HalfExpanded;
        // Expanded or Hidden pass either way.
        require(!(skipHalfExpanded && initialValue == ModalBottomSheetValue.HalfExpanded)) {
            "The initial value must not be set to HalfExpanded if skipHalfExpanded is set " +
                "to true."
        }
    }

    // Opens half-expanded when that state is available, fully expanded otherwise
    public suspend fun show() {
        animateTo(
            this,
            ModalBottomSheetValue.HalfExpanded.takeIf {
                it in swipeState.anchors
            } ?: ModalBottomSheetValue.Expanded
        )
    }

    public companion object {
        /**
         * Only the current value is saved; when restoring, the other settings come from this
         * call's arguments.
         */
        public fun saver(
            animationSpec: AnimationConfig<Float>,
            confirmStateChange: (ModalBottomSheetValue) -> Boolean,
            skipHalfExpanded: Boolean
        ): SaveContext<Bookmarks, *> =
            createSaveContext(
                SheetValueReader,
                { value: ModalBottomSheetValue ->
                    createBookmarks(
                        value, animationSpec, confirmStateChange, skipHalfExpanded
                    )
                }
            )

        public suspend fun animateTo(
            bottomSheet: Bookmarks,
            targetValue: ModalBottomSheetValue
        ) {
            // Passes the swipe state's last recorded velocity as the animation's starting
            // velocity.
            bottomSheet.swipeState.animateTo(
                targetValue, bottomSheet.swipeState.lastVelocity
            )
        }
    }
}
