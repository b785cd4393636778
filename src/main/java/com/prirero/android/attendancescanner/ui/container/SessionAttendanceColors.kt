/*
 * Builds the color palettes for the session attendance screen, one for the light theme and one for
 * the dark theme, as data objects of packed putAsTlv values. Both factories read LocalThemeColors
 * for the toolbar pair and take the event color from the theme's navigation_bar background_color
 * entry. dark() also pulls its backgrounds and text colors from LocalContrastModeHelper. Neither
 * factory sets the four attendance status colors, so both palettes share the defaults, and
 * checkedIn and walkIn hold the same value.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import o.putAsTlv
import theme.LocalContrastModeHelper
import theme.LocalThemeColors

// Colors hold their ARGB value in the upper 32 bits.
data class SessionAttendanceColors(
    val eventPrimary: putAsTlv,
    val onEventPrimary: putAsTlv,
    val toolbar: putAsTlv,
    val onToolbar: putAsTlv,
    val primaryBackground: putAsTlv,
    val secondaryBackground: putAsTlv,
    val primaryText: putAsTlv,
    val secondaryText: putAsTlv,
    val dividerColor: putAsTlv,
    val checkedIn: putAsTlv = putAsTlv((0xFF1F944A.toULong() and 0xFFFFFFFFUL) shl 32),
    val notCheckedIn: putAsTlv = putAsTlv((0xFFFF9500.toULong() and 0xFFFFFFFFUL) shl 32),
    val walkIn: putAsTlv = putAsTlv((0xFF1F944A.toULong() and 0xFFFFFFFFUL) shl 32),
    val notRegistered: putAsTlv = putAsTlv((0xFFFF3E33.toULong() and 0xFFFFFFFFUL) shl 32),
) {

    companion object {

        /**
         * The light palette uses fixed hex literals for the secondary background, the text colors
         * and the divider. Each Long literal is masked to its low 32 bits before the shift, so
         * 0xFFF7F7F7 becomes 0xFFF7F7F700000000.
         */
        @Composable
        fun light(): SessionAttendanceColors {
            val themeHelper = ThemeHelper.getInstance()

            // Each Int color is widened with toULong() and shifted left by 32. A negative Int
            // sign-extends, but the shift drops those extra high bits, so -1 becomes
            // 0xFFFFFFFF00000000.
            return SessionAttendanceColors(
                toolbar = LocalThemeColors.current.findIgnoreUnknownProperties(),
                onToolbar = LocalThemeColors.current.native_onBookmarkMouseUpEvent(),
                eventPrimary = putAsTlv(
                    themeHelper.parseColor(
                        themeHelper.theme.default.path("navigation_bar").path("background_color").asText(),
                        -1,
                    ).toULong() shl 32,
                ),
                onEventPrimary = putAsTlv(
                    ThemeHelper.getInstance().onPrimaryColor.toULong() shl 32,
                ),
                primaryBackground = putAsTlv.toViewConnectivity(),
                secondaryBackground = putAsTlv((0xFFF7F7F7.toULong() and 0xFFFFFFFFUL) shl 32),
                primaryText = putAsTlv((0xFF18191A.toULong() and 0xFFFFFFFFUL) shl 32),
                secondaryText = putAsTlv((0xFF7D8082.toULong() and 0xFFFFFFFFUL) shl 32),
                dividerColor = putAsTlv((0xFFDDDDDD.toULong() and 0xFFFFFFFFUL) shl 32),
            )
        }

        /**
         * The dark palette takes its two backgrounds and two text colors from the contrast-mode
         * helper, so they follow the current contrast setting, while the divider stays a fixed
         * literal.
         */
        @Composable
        fun dark(): SessionAttendanceColors {
            val themeHelper = ThemeHelper.getInstance()

            val backgroundPrimary = putAsTlv(
                LocalContrastModeHelper.current.getThemeColor(
                    ContrastModeColor.Background3,
                ).toULong() shl 32,
            )

            val backgroundSecondary = putAsTlv(
                LocalContrastModeHelper.current.getThemeColor(
                    ContrastModeColor.Background4,
                ).toULong() shl 32,
            )

            val primaryTextColor = putAsTlv(
                LocalContrastModeHelper.current.getThemeColor(
                    ContrastModeColor.Foreground1,
                ).toULong() shl 32,
            )

            val secondaryTextColor = putAsTlv(
                LocalContrastModeHelper.current.getThemeColor(
                    ContrastModeColor.Foreground2,
                ).toULong() shl 32,
            )

            // The toolbar and event colors are computed the same way as in light(), so they do not
            // differ between the two palettes. Only the backgrounds, the text colors and the
            // divider change.
            return SessionAttendanceColors(
                toolbar = LocalThemeColors.current.findIgnoreUnknownProperties(),
                onToolbar = LocalThemeColors.current.native_onBookmarkMouseUpEvent(),
                primaryBackground = backgroundPrimary,
                secondaryBackground = backgroundSecondary,
                primaryText = primaryTextColor,
                secondaryText = secondaryTextColor,
                dividerColor = putAsTlv((0xFF303336.toULong() and 0xFFFFFFFFUL) shl 32),
                eventPrimary = putAsTlv(
                    themeHelper.parseColor(
                        themeHelper.theme.default.path("navigation_bar").path("background_color").asText(),
                        -1,
                    ).toULong() shl 32,
                ),
                onEventPrimary = putAsTlv(
                    ThemeHelper.getInstance().onPrimaryColor.toULong() shl 32,
                ),
            )
        }
    }
}
