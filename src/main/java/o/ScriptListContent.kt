/*
 * Renders a script group as one horizontal row with one clickable cell per entry, each showing an
 * icon and a label. ScriptListContent passes the group title into every cell, so a click reports
 * that title together with the clicked entry's script. The cells share the row width equally.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.prirero.android.models.AppScriptInfo

@Composable
fun ScriptListContent(
    group: ScriptGroup,
    onScriptClick: (String, AppScriptInfo) -> Unit
) {
    Row(modifier = Modifier.padding(top = 16.dp)) {
        group.items.forEach { item ->
            ScriptItem(group.title, item, onScriptClick)
        }
    }
}

@Composable
fun RowScope.ScriptItem(
    title: String,
    item: ScriptEntry,
    onScriptClick: (String, AppScriptInfo) -> Unit
) {
    // Background comes after clickable and before padding, so the grey fill also covers the 8dp
    // padding. weight(1f) splits the width evenly, so three entries take a third each.
    Row(
        modifier = Modifier
            .clickable { onScriptClick(title, item.script) }
            // Selected entries get a light grey background
            .background(
                if (item.isSelected) Color(0xFFF2F2F2) else Color.Transparent,
                RectangleShape
            )
            .padding(8.dp)
            .weight(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = rememberIconPainter(resolveIconUrl(item.icon)),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        // A null label shows as an empty string, which leaves only the icon visible.
        Text(text = item.label ?: "")
    }
}
