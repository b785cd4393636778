package common

import android.graphics.Color
import kotlin.math.abs

/** A fixed set of colours, one picked per key so that the same key always gets the same colour. */
class ColorPalette(private val colors: List<Int>) {

    fun getColor(key: Any?): Int = colors[abs(key.hashCode() % colors.size)]

    companion object {
        @JvmField
        val MATERIAL = ColorPalette(
            listOf(
                "#E57373", "#F06292", "#BA68C8", "#9575CD", "#7986CB", "#64B5F6", "#4FC3F7", "#4DD0E1",
                "#4DB6AC", "#81C784", "#AED581", "#FF8A65", "#D4E157", "#FFD54F", "#FFB74D", "#A1887F",
                "#90A4AE"
            ).map { Color.parseColor(it) }
        )
    }
}
