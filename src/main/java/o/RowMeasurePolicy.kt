/*
 * Picks the measure policy for a horizontal row. When the arrangement is Start and the alignment
 * is the default, it returns one shared policy built at load time. Otherwise it builds a policy
 * from the given arrangement and alignment and caches it with remember. Both paths use wrap sizing
 * on the cross axis.
 */
package o

import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.SizeMode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Positions children through RowPlacer, which applies the Start arrangement.
 */
private val defaultRowPolicy =
    rowColumnMeasurePolicy(LayoutOrientation.Horizontal, RowPlacer, DefaultArrangement.Start.spacing, SizeMode.Wrap, CrossAxisAlignment.Companion.alignment(Alignment.Companion.defaultAlignment()))

// The default arrangement and alignment share one precomputed policy; other combinations are remembered per key.
@Composable
internal fun rowMeasurePolicy(arrangement: DefaultArrangement.Arrangement, alignment: Alignment.Vertical): MeasurePolicy {
    return if (arrangement == DefaultArrangement.Start && alignment == Alignment.Companion.defaultAlignment()) {
        defaultRowPolicy
    } else {
        remember(arrangement, alignment) {
            val orientation = LayoutOrientation.Horizontal
            val arrangementSpacing = arrangement.spacing
            val crossAxisSize = SizeMode.Wrap
            val itemCrossAxisAlignment = CrossAxisAlignment.Companion.alignment(alignment)

            // The position lambda captures the caller's arrangement, so remember keys on it; a new
            // arrangement rebuilds the policy instead of reusing a stale lambda.
            rowColumnMeasurePolicy(
                orientation = orientation,
                outPosition = { totalSize, size, layoutDirection, density, outPosition ->
                    arrangement.arrange(density, totalSize, size, layoutDirection, outPosition)
                },
                arrangementSpacing = arrangementSpacing,
                crossAxisSize = crossAxisSize,
                itemCrossAxisAlignment = itemCrossAxisAlignment
            )
        }
    }
}
