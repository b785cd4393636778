package o

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/** A row of segments of which one is selected; a tap selects its segment. */
class SegmentedControlView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    @JvmField
    val segments: MutableList<Segment> = mutableListOf()

    class Segment(context: Context, title: String?) : AppCompatTextView(context) {
        init {
            text = title
            gravity = Gravity.CENTER
            layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
        }
    }

    fun select(segment: Segment) {
        segments.forEach { it.isSelected = it === segment }
    }

    /** Keeps one segment selected: the first, while none is. */
    fun refreshSegments() {
        if (segments.none { it.isSelected }) segments.firstOrNull()?.let { select(it) }
    }
}
