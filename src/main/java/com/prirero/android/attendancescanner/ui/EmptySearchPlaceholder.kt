/*
 * Draws a filled clear icon, tinted with the primary text colour from the supplied colour set.
 * invoke has no operator modifier, so callers must call it by name, inside composition.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors

private class EmptySearchPlaceholder(private val colors: SessionAttendanceColors) {
    @Composable
    fun invoke() {
        Icon(
                imageVector = Icons.Filled.Clear,
                contentDescription = "empty",
                tint = colors.primaryText
        )
    }
}
