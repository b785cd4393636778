package o

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A horizontal toolbar whose spaces, queued in [spaces] while its items are built, go in before
 * the item added next: a fixed space keeps its width, flexible spaces share what is left.
 */
class ToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField
    val spaces: MutableList<View> = mutableListOf()

    @JvmField
    var hasFlexibleSpace = false

    class FixedSpace(context: Context, width: Int) : View(context) {
        init {
            layoutParams = LayoutParams(DeviceUtils.dpToPx(width.toFloat()).toInt(), LayoutParams.MATCH_PARENT)
        }
    }

    class FlexibleSpace(context: Context) : View(context) {
        init {
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        if (child is FixedSpace || child is FlexibleSpace || spaces.isEmpty()) return
        val queued = spaces.toList()
        spaces.clear()
        queued.forEach { addView(it, indexOfChild(child)) }
    }
}
