/*
 * Forwards recycle from this layout to its direct children.
 */
package app

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pspdfkit.internal.xk

/**
 * A [FrameLayout] whose [xk] children are recycled together with it.
 */
class RecyclingFrameLayout
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), xk {

    override fun recycle() {
        val childCount = childCount
        // Only direct children are visited; nested views are reached only if their own parent
        // implements xk.
        for (i in 0 until childCount) {
            (getChildAt(i) as? xk)?.recycle()
        }
    }
}
