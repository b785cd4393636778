/*
 * Builds a twelve-color palette in one of two ways, themeColors or contrastColors, both composable
 * because they read composition locals. Each factory gathers colors from ThemeHelper, the current
 * theme colors, contrast-mode lookups or fixed constants. It places each 32-bit value in the upper
 * half of a PlatformColor's ULong and passes the results to the private constructor. Slots 1, 2, 4
 * and 5 come from the same sources in both palettes. Equality, hashing and toString all cover the
 * twelve slots in order.
 */
package app

import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper

/**
 * The constructor is private, so every palette comes from one of the two companion factories.
 */
class ColorPalette private constructor(
    val color1: PlatformColor,
    val color2: PlatformColor,
    val color3: PlatformColor,
    val color4: PlatformColor,
    val color5: PlatformColor,
    val color6: PlatformColor,
    val color7: PlatformColor,
    val color8: PlatformColor,
    val color9: PlatformColor,
    color10: PlatformColor,
    color11: PlatformColor,
    color12: PlatformColor
) {
    /**
     * color10 and color11 can be reassigned after construction, and equals, hashCode and toString
     * read their current values.
     */
    var color10: PlatformColor = color10
    var color11: PlatformColor = color11

    val color12: PlatformColor = color12
    companion object {
        @Composable
        fun themeColors(): ColorPalette {
            val primaryColor = LocalThemeColors.current.primaryColor()
            val secondaryColor = LocalThemeColors.current.secondaryColor()
            // Navigation bar background from the default theme, -1 when it cannot be parsed
            val navigationBarColor = ThemeHelper.getInstance().let {
                val backgroundColor = it.parseColor(it.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1)
                // toULong sign-extends the Int, and shl(32) drops the upper half, so the int's 32
                // bits end up in bits 32–63 with zeros below; for the -1 fallback this gives
                // 0xFFFFFFFF00000000.
                PlatformColor(backgroundColor.toULong().shl(32))
            }
            val brandColor = PlatformColor(ThemeHelper.getInstance().getBrandColor().toULong().shl(32))
            val defaultColor = PlatformColor.defaultColor()
            // The mask keeps only the low 32 bits before the shift; these constants already fit in
            // 32 bits, so the mask leaves them unchanged.
            val lightGray = PlatformColor(4294440951UL.and(0xffffffffuL).shl(32))
            val nearBlack = PlatformColor(4279769370UL.and(0xffffffffuL).shl(32))
            val midGray = PlatformColor(4286414978UL.and(0xffffffffuL).shl(32))
            val paleGray = PlatformColor(4292730333UL.and(0xffffffffuL).shl(32))
            val offWhite = PlatformColor(4294177779UL.and(0xffffffffuL).shl(32))
            // This uses the same constant as paleGray, and nearBlackAlt below repeats nearBlack,
            // so here color11 equals color10 and color12 equals color8.
            val paleGrayAlt = PlatformColor(4292730333UL.and(0xffffffffuL).shl(32))
            val nearBlackAlt = PlatformColor(4279769370UL.and(0xffffffffuL).shl(32))
            return ColorPalette(
                color1 = navigationBarColor,
                color2 = brandColor,
                color3 = offWhite,
                color4 = primaryColor,
                color5 = secondaryColor,
                color6 = defaultColor,
                color7 = lightGray,
                color8 = nearBlack,
                color9 = midGray,
                color10 = paleGray,
                color11 = paleGrayAlt,
                color12 = nearBlackAlt
            )
        }

        /**
         * Six slots come from contrast-mode lookups that use the same shift-by-32 packing, while
         * navigation bar, brand, primary and secondary are read exactly as in themeColors.
         */
        @Composable
        fun contrastColors(): ColorPalette {
            // Navigation bar background from the default theme, -1 when it cannot be parsed
            val navigationBarColor = ThemeHelper.getInstance().let {
                val backgroundColor = it.parseColor(it.getTheme().getDefault().path("navigation_bar").path("background_color").asText(), -1)
                PlatformColor(backgroundColor.toULong().shl(32))
            }
            val brandColor = PlatformColor(ThemeHelper.getInstance().getBrandColor().toULong().shl(32))
            val primaryColor = LocalThemeColors.current.primaryColor()
            val secondaryColor = LocalThemeColors.current.secondaryColor()
            val background3 = PlatformColor(
                LocalContrastModeHelper.current.getColor(ContrastModeColor.Background3).toULong().shl(32)
            )
            val background4 = PlatformColor(
                LocalContrastModeHelper.current.getColor(ContrastModeColor.Background4).toULong().shl(32)
            )
            val foreground1 = PlatformColor(
                LocalContrastModeHelper.current.getColor(ContrastModeColor.Foreground1).toULong().shl(32)
            )
            val foreground2 = PlatformColor(
                LocalContrastModeHelper.current.getColor(ContrastModeColor.Foreground2).toULong().shl(32)
            )
            // This is the only fixed constant in the contrast palette, and it fills color10.
            val darkGray = PlatformColor(
                4281348918UL.and(0xffffffffuL).shl(32)
            )
            val background1 = PlatformColor(
                LocalContrastModeHelper.current.getColor(ContrastModeColor.Background1).toULong().shl(32)
            )
            val background2 = PlatformColor(
                LocalContrastModeHelper.current.getColor(ContrastModeColor.Background2).toULong().shl(32)
            )
            // This repeats the Foreground1 lookup, so color12 and color8 are built from the same
            // key.
            val foreground1Again = PlatformColor(
                LocalContrastModeHelper.current.getColor(ContrastModeColor.Foreground1).toULong().shl(32)
            )
            return ColorPalette(
                color1 = navigationBarColor,
                color2 = brandColor,
                color3 = background1,
                color4 = primaryColor,
                color5 = secondaryColor,
                color6 = background3,
                color7 = background4,
                color8 = foreground1,
                color9 = foreground2,
                color10 = darkGray,
                color11 = background2,
                color12 = foreground1Again
            )
        }
    }
    /**
     * Lists color1 through color12 in order, each under its own fixed label.
     */
    override fun toString(): String {
        return "recordAnimationInfoIfBouncedHiddenView(effectTypeIsVoIP=$color1, BuiltInFictitiousFunctionClassFactory=$color2, scheduleImpl=$color3, accessconstructMessage=$color4, removeAppearanceStreamGenerator=$color5, OverwritingInputMerger=$color6, onScreenBlur=$color7, setIconSize=$color8, toViewConnectivity=$color9, findIgnoreUnknownProperties=$color10, native_onBookmarkMouseUpEvent=$color11, ProtoBufTypeBuilder=$color12)"
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 before adding the next hash, so the result
        // depends on slot order. Int overflow wraps silently.
        var result = color1.hashCode()
        result = result * 31 + color2.hashCode()
        result = result * 31 + color3.hashCode()
        result = result * 31 + color4.hashCode()
        result = result * 31 + color5.hashCode()
        result = result * 31 + color6.hashCode()
        result = result * 31 + color7.hashCode()
        result = result * 31 + color8.hashCode()
        result = result * 31 + color9.hashCode()
        result = result * 31 + color10.hashCode()
        result = result * 31 + color11.hashCode()
        result = result * 31 + color12.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        // After the identity and type checks, slots are compared in order, and the method returns
        // false at the first one that differs.
        if (this === other) return true
        if (other !is ColorPalette) return false
        if (color1 != other.color1) return false
        if (color2 != other.color2) return false
        if (color3 != other.color3) return false
        if (color4 != other.color4) return false
        if (color5 != other.color5) return false
        if (color6 != other.color6) return false
        if (color7 != other.color7) return false
        if (color8 != other.color8) return false
        if (color9 != other.color9) return false
        if (color10 != other.color10) return false
        if (color11 != other.color11) return false
        if (color12 != other.color12) return false
        return true
    }
}
