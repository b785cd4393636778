/*
 * Shared FrameLayout callback that ignores its argument and does nothing.
 */
package o

import android.widget.FrameLayout

object EmptyFrameReset : (FrameLayout) -> Unit {
  override fun invoke(frameLayout: FrameLayout) = Unit
}
