/*
 * Supplies the measure policy for a row layout from an arrangement and an alignment. The
 * start/start pair returns a single policy that is built when the file loads. Any other pair
 * builds a policy with the same orientation, wrap sizing and callback shape, placing children
 * through the given arrangement and aligning them with the given alignment.
 */
package o

import androidx.compose.foundation.layout.LayoutOrientation
import androidx.compose.foundation.layout.SizeMode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Measure policy for the default arrangement and alignment, created once and shared.
 */
private val defaultRowPolicy: MeasurePolicy = rowMeasurePolicy(
    LayoutOrientation.Vertical,
    { totalSize, size, layoutDirection, density, outPosition ->
        Arrangement.Start.arrange(density, totalSize, size, outPosition)
    },
    Arrangement.Start.arrangementSpacing,
    SizeMode.Wrap,
    CrossAxisAlignment.horizontal(Alignments.Start)
)

@Composable
fun rowLayoutPolicy(horizontalArrangement: Arrangement.Vertical, verticalAlignment: Alignments.Vertical): MeasurePolicy =
    if (horizontalArrangement == Arrangement.Start && verticalAlignment == Alignments.Start) {
        // the default combination reuses the shared policy
        defaultRowPolicy
    } else {
        // The policy is keyed on both arguments, so it is rebuilt only when either one changes
        // between recompositions.
        remember(horizontalArrangement, verticalAlignment) {
            rowMeasurePolicy(
                LayoutOrientation.Vertical,
                { totalSize, size, layoutDirection, density, outPosition ->
                    horizontalArrangement.arrange(density, totalSize, size, outPosition)
                },
                horizontalArrangement.arrangementSpacing,
                SizeMode.Wrap,
                CrossAxisAlignment.horizontal(verticalAlignment)
            )
        }
    }
