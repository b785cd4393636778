/*
 * Holds a theme's contrast settings read from a JSON object: an appearance mode and up to eight
 * optional colors. load parses the fields through path and asText, turning each color string into
 * a nullable Int with ThemeHelper. Until load runs, the appearance is Default and every color is
 * null. Lookups map a ContrastModeColor to its stored value and use the caller's default when none
 * is stored.
 */
package com.prirero.android.helpers

import android.graphics.Color
import com.fasterxml.jackson.databind.JsonNode

class ContrastModeHelper(private val themeHelper: ThemeHelper = ThemeHelper.getInstance()) {
    var appearance = Appearance.Default
        private set

    /**
     * A null here means no usable color was loaded, so colorOrDefault returns the caller's
     * default.
     */
    private var primaryColor: Int? = null
    private var foreground1: Int? = null
    private var foreground2: Int? = null
    private var background1: Int? = null
    private var background2: Int? = null
    private var background3: Int? = null
    private var background4: Int? = null
    private var background5: Int? = null

    fun load(json: JsonNode) {
        // Jackson's path and asText give an empty string for a missing key, so the appearance
        // falls to Default. The match is case-sensitive, so "Dark" also gives Default.
        val appearance = json.path("appearance").asText()
        this.appearance =
                when (appearance) {
                    "dark" -> Appearance.Dark
                    "light" -> Appearance.Light
                    else -> Appearance.Default
                }
        // Empty color values leave the color unset
        primaryColor = json.path("primary_color").asText().takeIf { it.isNotEmpty() }?.let {
            themeHelper.parseColorOrNull(it)
        }
        foreground1 = json.path("foregroundColor1").asText().takeIf { it.isNotEmpty() }?.let {
            themeHelper.parseColorOrNull(it)
        }
        foreground2 = json.path("foregroundColor2").asText().takeIf { it.isNotEmpty() }?.let {
            themeHelper.parseColorOrNull(it)
        }
        background1 = json.path("backgroundColor1").asText().takeIf { it.isNotEmpty() }?.let {
            themeHelper.parseColorOrNull(it)
        }
        background2 = json.path("backgroundColor2").asText().takeIf { it.isNotEmpty() }?.let {
            themeHelper.parseColorOrNull(it)
        }
        background3 = json.path("backgroundColor3").asText().takeIf { it.isNotEmpty() }?.let {
            themeHelper.parseColorOrNull(it)
        }
        background4 = json.path("backgroundColor4").asText().takeIf { it.isNotEmpty() }?.let {
            themeHelper.parseColorOrNull(it)
        }
        background5 = json.path("backgroundColor5").asText().takeIf { it.isNotEmpty() }?.let {
            themeHelper.parseColorOrNull(it)
        }
    }

    fun hasNonDefaultAppearance() = appearance != Appearance.Default

    /**
     * This is true for both Dark and Light; only Default counts as off.
     */
    val isContrastModeEnabled: Boolean get() = hasNonDefaultAppearance()

    @JvmOverloads
    fun getColor(color: ContrastModeColor, default: Int = Color.WHITE): Int = colorOrDefault(color, default)

    /**
     * For example, if backgroundColor3 was empty, Background3 returns the default (Color.WHITE
     * unless another is passed).
     */
    fun colorOrDefault(color: ContrastModeColor, default: Int = Color.WHITE): Int {
        val colorOrNull = when (color) {
            ContrastModeColor.Primary -> primaryColor
            ContrastModeColor.Foreground1 -> foreground1
            ContrastModeColor.Foreground2 -> foreground2
            ContrastModeColor.Background1 -> background1
            ContrastModeColor.Background2 -> background2
            ContrastModeColor.Background3 -> background3
            ContrastModeColor.Background4 -> background4
            ContrastModeColor.Background5 -> background5
        }
        return colorOrNull ?: default
    }

    /**
     * Default is the starting value and the result for any unrecognized appearance string.
     */
    enum class Appearance {
        Dark,
        Light,
        Default
    }

    companion object
}
