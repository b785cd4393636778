/*
 * Shows pressed keys as a horizontal row of overlapping circular 32dp icons, one per showKey call.
 * Each icon is drawn from the key name over the theme's navigation bar background color.
 * pressCount counts the calls and iconId holds the id of the newest icon. From the fifth call on,
 * no icon is added and the newest one is redrawn as a count badge.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.prirero.android.helpers.ThemeHelper

class ShortcutKeyView(ctx: Context) : LinearLayout(ctx) {

    @JvmField
    val iconContext = ctx

    @JvmField
    var iconId = -1

    @JvmField
    var pressCount = 0

    init {
        id = generateViewId()
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    fun showKey(keyName: String) {
        // Past four icons, the last one turns into an overflow counter
        if (++pressCount > 4) {
            updateIcon()
            return
        }

        val icon = createIconView()
        val density = Resources.getSystem().displayMetrics.density
        val renderer = TextIconDrawable.Builder()
            .beginConfig()
            .bold()
            .useFont(ThemeHelper.instance().font())
            .width((density * 32).toInt())
            .height((density * 32).toInt())
            .endConfig()
            .round()
        val helper = ThemeHelper.instance()

        icon.setImageDrawable(
            renderer.build(
                keyName,
                helper.colorFor(helper.themeConfig().default.path("navigation_bar").path("background_color").asText(), Color.WHITE)
            )
        )

        this.addView(icon)
    }

    fun updateIcon() {
        // iconId is still -1 before any icon exists; the lookup then finds nothing and the safe
        // call skips the update.
        val icon = findViewById<ImageView>(iconId)

        val density = Resources.getSystem().displayMetrics.density
        val badge = CountBadgeDrawable.Builder()
            .bold()
            .width((density * 32).toInt())
            .height((density * 32).toInt())
            .endConfig()
            .round()
            .build("+${pressCount - 3}", randomIndex())

        icon?.setImageDrawable(badge)
    }

    private fun createIconView(): ImageView {
        val view = ImageView(iconContext)
        view.id = generateViewId()
        view.scaleType = ImageView.ScaleType.FIT_CENTER
        view.layoutParams = createIconLayoutParams()
        // Recorded so updateIcon later replaces this, the newest icon.
        iconId = view.id
        return view
    }

    fun createIconLayoutParams(): LinearLayout.LayoutParams {
        val density = Resources.getSystem().displayMetrics.density
        val iconSize = (density * 32).toInt()
        val spacing = (density * 12).toInt()

        val params = LinearLayout.LayoutParams(
            iconSize,
            iconSize
        )

        // pressCount is already incremented here, so only the first icon sits flush; each later
        // one shifts 12dp left to overlap its neighbor.
        if (pressCount != 1) {
            params.leftMargin = -1 * spacing
        }

        return params
    }

    companion object {
        @JvmStatic
        private fun randomIndex(): Int = ColorPalette.INSTANCE.values
            .let { shortcuts -> shortcuts[ColorPalette.INSTANCE.random.nextInt(shortcuts.size)] }
    }
}
