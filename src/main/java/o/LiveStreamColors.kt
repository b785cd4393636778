package o

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The live stream screen's colours: its two gradients, the accent of its controls and the colour of its text. */
data class LiveStreamColors(
    val foregroundGradient: List<Color>,
    val backgroundGradient: List<Color>,
    val accentColor: Color,
    val contentColor: Color
)

val DefaultLiveStreamColors = LiveStreamColors(
    foregroundGradient = listOf(Color(0xFF2B2D31), Color(0xFF1B1C1F), Color(0xFF101113)),
    backgroundGradient = listOf(Color(0xFF000000), Color(0xFF1B1C1F)),
    accentColor = Color(0xFF1E88E5),
    contentColor = Color.White
)

val LocalLiveStreamColors = staticCompositionLocalOf { DefaultLiveStreamColors }
