/*
 * Reserves a strip above each row that starts a section, then paints the section name into that
 * strip. getItemOffsets and onDraw both go through headerAt, which fills the public position-keyed
 * cache from the provider, so whoever moves the rows must clear the cache.
 */
package app

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a section's name above the first row of each section of a grouped list. Headers are cached
 * by position; the cache is cleared when filters or a search move the rows.
 */
class SectionHeaderDecoration(private val provider: SectionHeaderProvider) : RecyclerView.ItemDecoration() {

    val cache = HashMap<Int, String?>()
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.DKGRAY }
    private val backgroundPaint = Paint().apply { color = Color.rgb(238, 238, 238) }

    /**
     * A stored null header is not reused, because getOrPut treats a null value as absent. Rows
     * without a header therefore ask the provider again on every layout and draw.
     */
    private fun headerAt(position: Int): String? = cache.getOrPut(position) { provider.getSectionHeader(position) }

    /**
     * Converts 32 dp to pixels; for example, a display density of 2 gives 64 px.
     */
    private fun headerHeight(parent: RecyclerView): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32f, parent.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && headerAt(position) != null) {
            outRect.top = headerHeight(parent)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = headerHeight(parent)
        textPaint.textSize = height / 2f
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val header = headerAt(position) ?: continue
            // The band runs from one header height above the child to the child's top, which is
            // the space getItemOffsets reserved. The text baseline sits at 70% of it, so 44.8 px
            // down when the height is 64 px.
            val top = child.top - height
            canvas.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), backgroundPaint)
            canvas.drawText(header, parent.paddingLeft + height / 2f, top + height * 0.7f, textPaint)
        }
    }
}
