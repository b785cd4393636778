/*
 * Builds a Compose theme from the event colours in ThemeHelper and the contrast mode flag. It
 * wraps content in MaterialTheme with those primary colours and publishes the same AppTheme
 * through LocalAppTheme, so nested composables can read it.
 */
package o

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper

/** The event theme's colours for Compose screens, and whether the high contrast mode is on. */
class AppTheme(val primaryColor: Color, val onPrimaryColor: Color, val isHighContrast: Boolean) {
    companion object {
        /**
         * Reads the helpers on every call, so each composition of a wrapper picks up the current
         * colours.
         */
        fun current(): AppTheme {
            val contrastModeHelper = Injection.contrastModeHelper
            val themeHelper = ThemeHelper.getInstance()
            return AppTheme(
                Color(themeHelper.colorPrimary),
                Color(themeHelper.colorOnPrimary),
                contrastModeHelper.isContrastModeEnabled
            )
        }
    }
}

/**
 * This default applies only where no wrapper provides a theme; it is computed when first read that
 * way.
 */
val LocalAppTheme = staticCompositionLocalOf { AppTheme.current() }

/** The event theme around a screen's content. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    val appTheme = AppTheme.current()
    MaterialTheme(colors = lightColors(primary = appTheme.primaryColor, onPrimary = appTheme.onPrimaryColor)) {
        CompositionLocalProvider(LocalAppTheme provides appTheme, content = content)
    }
}

/** The event theme around a screen's content, on the contrast mode's background. */
@Composable
fun PreviewBackgroundTheme(content: @Composable () -> Unit) {
    val appTheme = AppTheme.current()
    // Uses the contrast mode's first background colour, or white when the helper gives none.
    val background = Color(Injection.contrastModeHelper.colorOrDefault(ContrastModeColor.Background1, android.graphics.Color.WHITE))
    MaterialTheme(colors = lightColors(primary = appTheme.primaryColor, onPrimary = appTheme.onPrimaryColor)) {
        Surface(color = background) {
            CompositionLocalProvider(LocalAppTheme provides appTheme, content = content)
        }
    }
}
