/*
 * Shows a bookmark event's effect name and description in a padded full-width column, passing taps
 * to a callback when script info exists.
 */
package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.AppScriptInfo

/**
 * The default onScript ignores its arguments, so taps do nothing unless a caller supplies one.
 */
@Composable
fun AppScriptItem(
    bookmarkEvent: BookmarkEvent,
    onScript: (String, AppScriptInfo) -> Unit = { _, _ -> }
) {
    // Only clickable when there is a script to run
    val modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp, 8.dp)
        .then(
            bookmarkEvent.info?.let {
                // Passes the event name with the non-null info captured by let.
                Modifier.clickable { onScript.invoke(bookmarkEvent.name, it) }
            } ?: Modifier)

    Column(modifier = modifier) {
        // Each text appears only when its field is non-null; with both null the column is empty
        // but still padded.
        bookmarkEvent.effectName?.let { text ->
            val contrastMode = LocalContrastMode.current
            Text(
                text,
                color = contrastMode.resolveColor(Color.Unspecified, ContrastModeColor.Foreground1)
            )
        }
        // Colored like the effect name.
        bookmarkEvent.description?.let { text ->
            val contrastMode = LocalContrastMode.current
            Text(
                text,
                color = contrastMode.resolveColor(Color.Unspecified, ContrastModeColor.Foreground1)
            )
        }
    }
}
