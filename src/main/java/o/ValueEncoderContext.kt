/*
 * Attaches a scroll modifier built from the given state, fling behavior, enabled flag, orientation
 * and the current layout direction, keeping both the holder and the modifier across
 * recompositions.
 */
@file:JvmName("ValueEncoderContext")

package o

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection

@Composable
fun Modifier.scrollableModifier(
    state: ScrollState,
    flingBehavior: FlingBehavior,
    enabled: Boolean,
    orientation: Orientation
): Modifier {

    val layoutDirection = LocalLayoutDirection.current

    // Keyed on state alone, so the same holder survives recomposition until a different state is
    // passed.
    val scrollStateHolder = remember(state) {
        ScrollStateHolder(state)
    }

    // A change in the holder, fling behavior, enabled flag, layout direction or orientation
    // creates a new ScrollModifier.
    val scrollableModifier = remember(
        scrollStateHolder,
        flingBehavior,
        enabled,
        layoutDirection,
        orientation,
    ) {
        ScrollModifier(
            stateHolder = scrollStateHolder,
            flingBehavior = flingBehavior,
            isScrollEnabled = enabled,
            layoutDirection = layoutDirection,
            orientation = orientation
        )
    }

    return this then scrollableModifier
}
