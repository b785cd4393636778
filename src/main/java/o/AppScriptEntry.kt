/*
 * Draws one script entry as a full-width, padded column with an optional image and an optional
 * subtitle. The column reacts to taps only when the item carries info, and a tap hands the item's
 * name and that info to the callback. Dark appearance tints the image with the foreground color;
 * otherwise the subtitle is drawn black.
 */
package o

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.AppScriptInfo

@Composable
fun AppScriptEntry(item: ScriptItem, onScriptSelected: (String, AppScriptInfo) -> Unit) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp)
        .let {
            // With no info the modifier passes through unchanged, so the entry cannot be tapped.
            item.info?.let { scriptInfo ->
                it.clickable {
                    onScriptSelected.invoke(item.name, scriptInfo)
                }
            } ?: it
        }

    Column(modifier) {
        val selected = LocalContrastMode.current.appearance == ContrastModeHelper.Appearance.Dark
        var textColor = Color(contrastModeHelper.getColor(ContrastModeColor.Foreground1))

        item.image?.let {
            Image(
                painter = rememberImagePainter(it.md()),
                contentDescription = it,
                modifier = Modifier.size(120.dp),
                colorFilter = if (selected) ColorFilter.tint(textColor) else null
            )
        }

        item.subtitle?.let {
            // The image is already drawn here, so switching to black affects only the subtitle.
            if (!selected) {
                textColor = Color.Black
            }
            Text(text = it, color = textColor)
        }
    }
}
