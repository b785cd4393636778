/*
 * Packs StaticLayout arguments into a TextLayoutParams and passes it to a LayoutImpl that is
 * chosen once, when the object initializes, from the device API level. buildStaticLayout is a
 * short form that fills in fixed defaults and calls buildStaticLayoutFull.
 * applyLineSpacingFallback goes through the same impl, so every path shares one version-specific
 * implementation.
 */
package o

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

/**
 * Builds [StaticLayout]s through an implementation picked by the API level.
 */
public object StaticLayoutFactory {
  /**
   * SDK_INT is read only at initialization: API 23 and above get LayoutImplApi23, and older
   * devices get LayoutImplLegacy.
   */
  private val impl: LayoutImpl =
    when {
      Build.VERSION.SDK_INT >= 23 -> LayoutImplApi23()
      else -> LayoutImplLegacy()
    }

  /**
   * Lays out source from 0 to end with no width, ellipsis or line limit (Integer.MAX_VALUE), a
   * spacing multiplier of 1, added spacing of 0, every integer style setting at 0 and no indents.
   * Only text direction, padding and fallback spacing come from the caller.
   */
  @JvmStatic
  public fun buildStaticLayout(
    source: CharSequence,
    end: Int,
    paint: TextPaint,
    textDirection: TextDirectionHeuristic,
    extraVerticalPadding: Boolean,
    useFallbackSpacing: Boolean,
  ): StaticLayout =
    buildStaticLayoutFull(
      sequence = source,
      start = 0,
      end = end,
      paint = paint,
      width = Integer.MAX_VALUE,
      heuristic = textDirection,
      alignment = AlignmentProvider.defaultAlignment(),
      ellipsizedWidth = Integer.MAX_VALUE,
      ellipsize = null,
      maxLines = Integer.MAX_VALUE,
      lineSpacingMultiplier = 1.0f,
      lineSpacingAdd = 0.0f,
      breakStrategy = 0,
      includePad = extraVerticalPadding,
      useFallbackLineSpacing = useFallbackSpacing,
      hyphenationFrequency = 0,
      justificationMode = 0,
      lineBreakStyle = 0,
      lineBreakWordStyle = 0,
      leftIndents = null,
      rightIndents = null,
    )

  /**
   * Arguments are passed by position, so their order must match the TextLayoutParams constructor.
   */
  @JvmStatic
  public fun buildStaticLayoutFull(
    sequence: CharSequence,
    start: Int,
    end: Int,
    paint: TextPaint,
    width: Int,
    heuristic: TextDirectionHeuristic,
    alignment: Layout.Alignment,
    ellipsizedWidth: Int,
    ellipsize: TextUtils.TruncateAt?,
    maxLines: Int,
    lineSpacingMultiplier: Float,
    lineSpacingAdd: Float,
    breakStrategy: Int,
    includePad: Boolean,
    useFallbackLineSpacing: Boolean,
    hyphenationFrequency: Int,
    justificationMode: Int,
    lineBreakStyle: Int,
    lineBreakWordStyle: Int,
    leftIndents: IntArray?,
    rightIndents: IntArray?,
  ): StaticLayout =
    impl.create(
      TextLayoutParams(
        sequence,
        start,
        end,
        paint,
        width,
        heuristic,
        alignment,
        ellipsizedWidth,
        ellipsize,
        maxLines,
        lineSpacingMultiplier,
        lineSpacingAdd,
        breakStrategy,
        includePad,
        useFallbackLineSpacing,
        hyphenationFrequency,
        justificationMode,
        lineBreakStyle,
        lineBreakWordStyle,
        leftIndents,
        rightIndents,
      ),
    )

  /**
   * Returns whatever the selected impl reports for this layout and flag.
   */
  @JvmStatic
  public fun applyLineSpacingFallback(
    layout: StaticLayout,
    enable: Boolean,
  ): Boolean = impl.fallbackIsFallbackLineSpacing(layout, enable)
}
