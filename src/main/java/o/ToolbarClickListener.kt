package o

import android.view.View
import androidx.fragment.app.Fragment

/** Runs a toolbar button's rendered tap targets, each as the URL action it names. */
open class ToolbarClickListener(private val targets: List<String>, private val fragment: Fragment) : View.OnClickListener {

    override fun onClick(view: View) {
        targets.forEach { target ->
            try {
                ActionFactory.forUrl(target).build().execute(fragment)
            } catch (e: Exception) {
                common.AppLog.error(e, "Unable to execute toolbar target $target")
            }
        }
    }
}

/** Selects its segment, then runs the segment's tap targets. */
class SegmentClickListener(
    private val segment: SegmentedControlView.Segment,
    targets: List<String>,
    fragment: Fragment
) : ToolbarClickListener(targets, fragment) {

    override fun onClick(view: View) {
        (segment.parent as? SegmentedControlView)?.select(segment)
        super.onClick(view)
    }
}
