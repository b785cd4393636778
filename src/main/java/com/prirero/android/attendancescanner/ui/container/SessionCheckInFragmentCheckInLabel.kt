/*
 * Shows a full-width, centered caption in the check-in column. The wording depends on the button
 * type: checking in an existing attendee, or registering and checking in a walk-in. The text is
 * looked up through the translator by key, and the color comes from the session palette.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.Translator

@Composable
public fun ColumnScope.SessionCheckInFragmentCheckInLabel(
    buttonType: CheckInButtonType,
    trHelper: Translator,
    localColors: SessionAttendanceColors,
) {
    Text(
        text = when(buttonType) {
            // The when supplies the text value and has no else branch, so it must cover every
            // CheckInButtonType case; a new case without a branch fails to compile.
            CheckInButtonType.CheckIn -> trHelper.translate("attendance_nav.check_in_attendee")
            CheckInButtonType.WalkIn -> trHelper.translate("attendance_nav.register_and_check_in")
        },
        modifier = Modifier.fillMaxWidth().padding(
            horizontal = 0.dp,
            vertical = 4.dp,
        ),
        color = localColors.onEventPrimary,
        textAlign = TextAlign.Center,
    )
}
