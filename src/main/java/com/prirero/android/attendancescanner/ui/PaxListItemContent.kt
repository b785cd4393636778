/*
 * Adds one lazy-list item per person to a LazyListScope and renders each one as a divider above a
 * clickable row of text cells. A row is drawn only when the person's number of display values
 * equals the tab's label count, so cells stay in line with the tab's columns. A person whose count
 * differs still takes an item but draws nothing. Clicking anywhere in a row passes that person to
 * onPaxClicked.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.prirero.android.attendancescanner.ui.container.SessionAttendanceColors

internal fun LazyListScope.paxListItemContent(
    items: List<ListPerson>,
    tab: PaxListTab,
    colors: SessionAttendanceColors,
    onPaxClicked: (ListPerson) -> Unit,
) {
    items(items) { item ->
        // Only rows with a value for every column label are shown
        if (item.displayData.size == tab.listLabels.size) {
            Column {
                Divider(modifier = Modifier.height(1.dp), color = colors.dividerColor)

                Row(modifier = Modifier.clickable { onPaxClicked(item) }) {
                    // Every cell has the same weight, so the cells split the row width evenly
                    // whatever the label count; the value 0.3 itself has no effect.
                    item.displayData.forEach { information ->
                        Text(
                            text = information.value,
                            modifier = Modifier.weight(0.3f).padding(12.dp),
                            color = colors.primaryText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                        )
                    }
                }
            }
        }
    }
}
