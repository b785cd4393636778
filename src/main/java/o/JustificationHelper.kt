/*
 * Forwards a justification mode integer unchanged to the given StaticLayout.Builder through one
 * static call.
 */
package o

import android.text.StaticLayout

internal object JustificationHelper {
  @JvmStatic
  public fun setJustificationMode(
    staticLayoutBuilder: StaticLayout.Builder,
    justificationMode: Int,
  ) {
    staticLayoutBuilder.setJustificationMode(justificationMode)
  }
}
