/*
 * Wraps a Destination as a DiagnosticsEvent, with data-class equality on that destination.
 */
package o

import com.prirero.android.ui.diagnostics.Destination

data class Navigation(
    val destination: Destination
) : DiagnosticsEvent()
