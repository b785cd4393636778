/*
 * Waits until a view has both a width and a height constraint, then detaches itself and resumes a
 * suspended coroutine once with the resulting SizeSpec.
 */
package o

import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreDrawListenerImpl(
    private val source: ViewLayoutSource<*>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<SizeSpec>
) : ViewTreeObserver.OnPreDrawListener {

    private var resumed = false

    override fun onPreDraw(): Boolean {
        // While either constraint is still null, it returns true so the draw proceeds and the
        // listener stays attached for the next pass.
        val spec = source.getWidthConstraint()?.let { width ->
            source.getHeightConstraint()?.let { height ->
                SizeSpec(width, height)
            }
        } ?: return true

        source.removePreDrawListener(observer, this@PreDrawListenerImpl)

        // Resuming a continuation twice throws, so the flag stops a later pre-draw pass from
        // resuming it again.
        if (!resumed) {
            resumed = true
            continuation.resume(spec)
        }

        return true
    }
}
