package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper

/** The contrast mode's colours for composables: a slot's colour, or [default] where the mode sets none. */
class ContrastModeColors(private val helper: ContrastModeHelper) {
    fun getColor(default: Color, color: ContrastModeColor): Color = Color(helper.colorOrDefault(color, default.toArgb()))
}

val LocalContrastModeColors = staticCompositionLocalOf { ContrastModeColors(Injection.contrastModeHelper) }
