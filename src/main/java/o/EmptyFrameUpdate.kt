/*
 * Stateless FrameLayout handler whose invoke leaves the given layout untouched.
 */
package o

import android.widget.FrameLayout

object EmptyFrameUpdate : (FrameLayout) -> Unit {
    override fun invoke(frameLayout: FrameLayout) = Unit
}
