/*
 * Wraps two StaticLayout APIs: it reads whether fallback line spacing is enabled on a built
 * layout, and it applies a line break style and a word style to a builder.
 */
package o

import android.graphics.text.LineBreakConfig
import android.text.StaticLayout

internal object LineBreakConfigHelper {
  @JvmStatic
  public fun isFallbackLineSpacing(builder: StaticLayout): Boolean =
    builder.isFallbackLineSpacingEnabled

  @JvmStatic
  public fun setLineBreakConfig(
    staticLayoutBuilder: StaticLayout.Builder,
    lineBreakStyle: Int,
    lineBreakWordStyle: Int,
  ) {
    // Both integers go into one LineBreakConfig, so the two styles are always set together.
    val lineBreakConfig: LineBreakConfig =
      LineBreakConfig.Builder()
        .setLineBreakStyle(lineBreakStyle)
        .setLineBreakWordStyle(lineBreakWordStyle)
        .build()
    staticLayoutBuilder.setLineBreakConfig(lineBreakConfig)
  }
}
