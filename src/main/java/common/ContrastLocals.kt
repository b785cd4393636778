package common

import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.TextUnit
import androidx.core.text.HtmlCompat
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import o.Injection

/** The colours of the app's contrast mode, for Compose screens. */
class ContrastColors(private val helper: ContrastModeHelper) {
    val isDarkMode: Boolean get() = helper.appearance == ContrastModeHelper.Appearance.Dark

    val backgroundColor: Color get() = resolveColor(Color.White, ContrastModeColor.Background1, true)

    val foregroundColor: Color get() = resolveColor(Color(0xFF19191A), ContrastModeColor.Foreground1, true)

    /** The contrast mode's colour for the slot when a contrast appearance is set and wanted, else the default. */
    fun resolveColor(default: Color, color: ContrastModeColor, useContrastMode: Boolean): Color =
        if (useContrastMode && helper.hasNonDefaultAppearance()) {
            Color(helper.colorOrDefault(color, default.toArgb()))
        } else {
            default
        }
}

val LocalContrastMode = staticCompositionLocalOf { Injection.contrastModeHelper }

val LocalContrastColors = staticCompositionLocalOf { ContrastColors(Injection.contrastModeHelper) }

val LocalTrHelper = staticCompositionLocalOf { Injection.trHelper() }

/** Text given as HTML, shown with its markup resolved. */
@Composable
fun HtmlText(text: String, color: Color, fontSize: TextUnit) {
    Text(
        text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
        color = color,
        fontSize = fontSize,
    )
}

/** A full-width divider line under a screen's bar. */
@Composable
fun HorizontalWareHouseDivider() {
    Divider(color = if (LocalContrastColors.current.isDarkMode) Color(0xFF484C51) else Color(0xFFE3E6E8))
}
