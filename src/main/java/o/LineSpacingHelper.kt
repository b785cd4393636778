/*
 * Passes the flag for line spacing from fallback fonts straight to
 * StaticLayout.Builder.setUseLineSpacingFromFallbacks.
 */
package o

import android.text.StaticLayout

internal object LineSpacingHelper {
  @JvmStatic
  public fun setUseLineSpacingFromFallbacks(
    staticLayoutBuilder: StaticLayout.Builder,
    useLineSpacingFromFallbacks: Boolean,
  ) {
    staticLayoutBuilder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks)
  }
}
