/*
 * PrimaryBar and SecondaryBar wrap BarLayout so callers supply just one action and one label. Each
 * forwards styling, metrics, the enabled flag and the stats callback unchanged. Default labels
 * follow the alternate flag, so passing alternate=true alone also switches to the alternate label.
 */
package ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared bar layout fed with only the primary action and label.
@Composable
fun PrimaryBar(
    modifier: Modifier = Modifier,
    colors: BarColors = defaultBarColors(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    alternate: Boolean = false,
    label: BarLabel.Primary = if (!alternate) BarLabel.primary() else BarLabel.alternatePrimary(),
    action: BarAction.Primary = BarAction.defaultPrimary(),
    metrics: BarMetrics = BarDefaults.metrics(),
    enabled: Boolean = true,
    onStatsEvent: Function1<StatsEventTypes, Unit>
) {
    // The positional order must match BarLayout's parameters. The fifth argument is false here and
    // true in SecondaryBar, which is the only positional difference between the two. The secondary
    // slots are left to BarLayout's defaults.
    BarLayout(
        modifier,
        colors,
        contentPadding,
        alternate,
        false,
        metrics,
        enabled,
        primaryAction = action,
        primaryLabel = label,
        onStatsEvent = onStatsEvent
    )
}

// Shared bar layout fed with only the secondary action and label.
@Composable
fun SecondaryBar(
    modifier: Modifier = Modifier,
    colors: BarColors = defaultBarColors(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    alternate: Boolean = false,
    label: BarLabel.Secondary = if (!alternate) BarLabel.secondary() else BarLabel.alternateSecondary(),
    action: BarAction.Secondary = BarAction.defaultSecondary(),
    metrics: BarMetrics = BarDefaults.metrics(),
    enabled: Boolean = true,
    onStatsEvent: Function1<StatsEventTypes, Unit>
) {
    // Fills only the secondary slots, leaving the primary ones to BarLayout's defaults.
    BarLayout(
        modifier,
        colors,
        contentPadding,
        alternate,
        true,
        metrics,
        enabled,
        secondaryAction = action,
        secondaryLabel = label,
        onStatsEvent = onStatsEvent
    )
}
