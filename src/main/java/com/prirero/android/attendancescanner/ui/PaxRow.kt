/*
 * Draws one attendance-list row inside a lazy list: a divider, then a clickable row with a
 * single-line cell for each display value and a final status cell. The row finds its person by
 * index in the shared items list. A click sends that person's pid through PaxClickAction to
 * onPaxClicked. The status text is translated and coloured by check-in status.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors
import common.TranslationHelper

private class PaxRow(
        private val items: List<Any?>,
        private val colors: SessionAttendanceColors,
        private val onPaxClicked: (String) -> Unit,
        private val trHelper: TranslationHelper,
        private val density: Density,
        private val weights: List<Int>,
        private val textSize: TextUnit
) {
    @Composable
    fun invoke(scope: LazyItemScope, i: Int) {
        // The unchecked cast throws if the item at i is not a ListPerson, and indexing throws when
        // i is outside the list.
        val person = items[i] as ListPerson

        Column {
            Divider(modifier = Modifier.height(1.dp), color = colors.dividerColor)
            // Each composition builds a new PaxClickAction that holds this row's person, so a
            // click reports the pid shown here. weights needs an entry for every display value, or
            // weights[index] throws. The status cell has a fixed width, so the weighted cells
            // split what remains: weights [2, 1] give the first cell two thirds of it.
            Row(modifier = Modifier.clickable(onClick = PaxClickAction(onPaxClicked, person))) {
                // one cell per display value, sized by the matching column weight
                person.displayData.forEachIndexed { index, param ->
                    Text(
                            text = param.value,
                            modifier = Modifier
                                    .padding(vertical = 20.dp, horizontal = 0.dp)
                                    .weight(weights[index].toFloat()),
                            color = colors.primaryText,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            fontWeight = FontWeight.Normal,
                            maxLines = 1
                    )
                }

                // The when is used as a value with no else branch, so it must cover every status.
                // NotRegistered and NotTargeted share one colour.
                val statusColor = when (person.checkInStatus) {
                    CheckInStatus.CheckedIn -> colors.checkedIn
                    CheckInStatus.NotCheckedIn -> colors.notCheckedIn
                    CheckInStatus.WalkIn -> colors.walkIn
                    CheckInStatus.NotRegistered, CheckInStatus.NotTargeted -> colors.notRegistered
                }
                // Inside the density scope, Float.toDp treats textSize.value as pixels and divides
                // it by the density. For example, a value of 240 at density 3.0 gives a width of
                // 80.dp.
                Text(
                        textAlign = TextAlign.Center,
                        text = trHelper.translate(person.checkInStatus.title),
                        modifier = Modifier
                                .padding(vertical = 20.dp, horizontal = 0.dp)
                                .width(with(density) { textSize.value.toDp() }),
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.Normal,
                        color = statusColor,
                        maxLines = 1
                )
            }
        }
    }
}
