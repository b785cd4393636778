/*
 * Builds bold text avatars. A question's label is its participant's initials, or, when there is no
 * participant, a Greek letter and digit taken from its id hash; its background comes from a fixed
 * palette, keyed on the hash of pid or else id. styleFor and themedStyle wrap a given label with a
 * given or theme-derived color.
 */
package util

import android.graphics.Color
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question
import kotlin.collections.firstOrNull
import kotlin.collections.lastOrNull
import kotlin.text.split
import kotlin.text.getOrNull

object AvatarHelper {

    private val greekLetters = arrayOf(
        "α", "β", "γ", "δ",
        "ε", "ζ", "η", "θ",
        "ι", "κ", "λ", "μ",
        "ν", "ξ", "ο", "π",
        "ρ", "ς", "σ", "τ",
        "υ", "φ", "χ", "ψ",
        "ω"
    )

    /**
     * Holds 50 entries, indexed by colorForHash; the chosen entry is parsed on every call.
     */
    private val colorHexes = arrayOf(
        "#6F1E00", "#705000", "#886F65", "#74564A",
        "#3B2823", "#B04021", "#CC3E20", "#80762C",
        "#457A3B", "#305C28", "#36685D", "#10828F",
        "#C4281B", "#C73461", "#B22F5B", "#7D1F4E",
        "#B52C61", "#9E50B6", "#8232A4", "#612794",
        "#431E87", "#9B2EF5", "#A60064", "#700041",
        "#775BBC", "#6041B1", "#7355F6", "#5823E1",
        "#5E6CBB", "#3466F6", "#2F65B9", "#1E499C",
        "#1A2679", "#001082", "#001082", "#00185A",
        "#DA1F77", "#965635", "#6162A9", "#7CA00D",
        "#529AA3", "#296FB4", "#264C41", "#596D79",
        "#495A63", "#757575", "#616161", "#212121",
        "#E46C51", "#D08015"
    )

    @JvmStatic
    fun questionStyle(q: Question): TextAvatar {
        val text = if (q.participant != null) {
            initials(q.participant)
        } else {
            avatarLabel(q.id.hashCode())
        }
        // The color keys on pid when it is present, so questions sharing a pid share a color,
        // while the label still follows participant or id.
        val hash = (q.pid ?: q.id).hashCode()
        val color = colorForHash(hash)
        return TextAvatar.Builder().beginConfig().bold().endConfig().build(text, color)
    }

    @JvmStatic
    fun styleFor(label: String, color: Int): TextAvatar {
        return TextAvatar.Builder().beginConfig().bold().endConfig().build(label, color)
    }

    fun themedStyle(label: String): TextAvatar {
        val fg = ThemeHelper.Companion.getInstance().getTextColor()
        val helper = ThemeHelper.Companion.getInstance()
        // The background is the theme's navigation_bar background_color string, parsed by the
        // helper with Color.WHITE as its second argument.
        val bg  = helper.parseColor(helper.getTheme().default.path("navigation_bar").path("background_color").asText(), Color.WHITE)
        return TextAvatar.Builder()
            .beginConfig()
            .textColor(fg)
            .bold()
            .endConfig()
            .build(label, bg)
    }

    @JvmStatic
    fun colorForHash(hash: Int): Int {
        // Example: hash -123 gives 123 % 50 = 23.
        val hex = colorHexes[Math.abs(hash) % colorHexes.size]
        return Color.parseColor(hex)
    }

    @JvmStatic
    fun avatarLabel(hash: Int): String {
        val n = Math.abs(hash)
        // Example: hash -27 gives n = 27, letter index 27 % 25 = 2 (γ) and digit 27 % 10 = 7, so
        // the label is γ7.
        return greekLetters[n % greekLetters.size] + (n % 10)
    }

    @JvmStatic
    fun initials(name: String): String {
        // Splits on single spaces only, so "foo  bar " yields the parts foo, "", bar, "". The last
        // part is empty, so the result is "F"; an empty name gives "".
        val parts = name.split(" ")
        return buildString {
            append(parts.firstOrNull()?.getOrNull(0) ?: "")
            if (parts.size > 1) append(parts.lastOrNull()?.getOrNull(0) ?: "")
        }.uppercase()
    }
}
