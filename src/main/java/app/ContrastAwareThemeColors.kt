/*
 * Resolves theme colors and text styles from JSON theme nodes, swapping in contrast-mode palette
 * colors whenever the contrast helper's appearance is not Default. Both helpers are fetched once
 * at construction. Every color is returned as a Long with the 32-bit color int shifted into the
 * high word. Navigation colors come from the default theme's navigation_bar node, and the
 * node-based methods hand the lookup to Themer.
 */
package app

import android.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

class ContrastAwareThemeColors : ThemeColors {
    private val themeHelper = ThemeHelper.Companion.getInstance()
    private val contrastMode = ContrastModeAccess.contrastModeHelper()

    /**
     * Shared by the content and title colors. In contrast mode it uses the palette's Primary
     * color, falling back to black. Otherwise it parses the theme's title font_color string,
     * falling back to white.
     */
    private fun defaultNavigationBarColor(): Long {
        val navBar = themeHelper.getTheme().getDefault().path("navigation_bar")
        val goneMarginEnd = if (contrastMode.appearance != ContrastModeHelper.Appearance.Default) {
            contrastMode.getColor(ContrastModeColor.Primary, Color.BLACK)
        } else {
            themeHelper.parseColor(navBar.path("title").path("font_color").asText(), Color.WHITE)
        }

        return PackedColor.fromBits(goneMarginEnd.toLong() shl 32)
    }

    override fun navigationContentColor(): Long {
        return defaultNavigationBarColor()
    }

    override fun navigationTitleColor(): Long {
        return defaultNavigationBarColor()
    }

    override fun textStyle(
        s: String,
        node: JsonNode,
        color: ContrastModeColor
    ): TextStyleSpec {

        val bgNode = Themer.styleNode(s, node)

        // Font size is packed as sp: float bits in the low word, unit type 1 in the high word.
        val fontSize = Themer.fontSize(bgNode)?.let {
            PackedFontSize.fromBits(java.lang.Float.floatToIntBits(it.toFloat()).toLong() and 0xffffffffL or 0x100000000L)
        } ?: PackedFontSize.Companion.unspecified()
        // The non-null assertion makes a missing text color throw instead of falling back.
        val textColor = PackedColor.fromBits(Themer.textColor(bgNode, color)!!.toLong() shl 32)

        return TextStyleSpec(textColor, fontSize)
    }

    /**
     * Uses the palette color when a non-Default appearance is active without the enhanced
     * background, or when Dark is active with it. Default appearance, and any other non-Default
     * appearance with the enhanced background, return l unchanged.
     */
    override fun contrastColor(
        l: Long,
        color: ContrastModeColor,
        withEnhancedBackground: Boolean
    ) = if ((contrastMode.appearance != ContrastModeHelper.Appearance.Default && !withEnhancedBackground) ||
        (contrastMode.appearance == ContrastModeHelper.Appearance.Dark && withEnhancedBackground)
    ) {
        PackedColor.fromBits(contrastMode.getColor(color).toLong() shl 32)
    } else l

    override fun color(
        node: JsonNode,
        s: String,
        color: ContrastModeColor
    ) = PackedColor.fromBits(Themer.color(s, node, color)!!.toLong() shl 32)


    override fun rawColor(s: String, node: JsonNode) =
        PackedColor.fromBits(Themer.rawColor(s, node)!!.toLong() shl 32)

    /**
     * The color is converted with toInt() before shifting, and a missing color yields null instead
     * of throwing.
     */
    override fun optionalColor(node: JsonNode, s: String) =
        Themer.optionalColor(s, node)?.let { PackedColor.wrap(PackedColor.fromBits(it.toInt().toLong() shl 32)) }

    override fun isContrastModeActive() = contrastMode.appearance != ContrastModeHelper.Appearance.Default

    /**
     * In contrast mode it uses Background3, falling back to white. Otherwise it uses the
     * navigation_bar background_color string, also falling back to white.
     */
    override fun navigationBackgroundColor(): Long {
        val navBar = themeHelper.getTheme().getDefault().path("navigation_bar")
        val goneMarginEnd = if (contrastMode.appearance != ContrastModeHelper.Appearance.Default) {
            contrastMode.getColor(ContrastModeColor.Background3, Color.WHITE)
        } else {
            themeHelper.parseColor(navBar.path("background_color").asText(), Color.WHITE)
        }

        return PackedColor.fromBits(goneMarginEnd.toLong() shl 32)
    }
}
