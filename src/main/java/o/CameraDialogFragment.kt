package o

import androidx.compose.ui.unit.LayoutDirection

sealed class CameraDialogFragment {
  companion object BuiltInFictitiousFunctionClassFactory {
    init {
      // the shared instances are created together with the class
      val halved: CameraDialogFragment = effectTypeIsVoIP
      val zeroIfLtr: CameraDialogFragment = findIgnoreUnknownProperties
      val zeroIfRtl: CameraDialogFragment = ProtoBufTypeBuilder
    }

    /** Wraps the given [getFirst.BuiltInFictitiousFunctionClassFactory]. */
    fun native_onBookmarkMouseUpEvent(source: getFirst.BuiltInFictitiousFunctionClassFactory): CameraDialogFragment =
      OverwritingInputMerger(source)

    /** Wraps the given [getFirst.native_onBookmarkMouseUpEvent]. */
    fun BuiltInFictitiousFunctionClassFactory(source: getFirst.native_onBookmarkMouseUpEvent): CameraDialogFragment =
      native_onBookmarkMouseUpEvent(source)
  }

  /** Computes a position from [value], using the given [LayoutDirection]. */
  abstract fun native_onBookmarkMouseUpEvent(value: Int, layoutDirection: LayoutDirection, item: lq): Int

  /** Returns half of the value. */
  private object effectTypeIsVoIP : CameraDialogFragment() {
    /**
     * Integer division rounds toward zero, so 7 gives 3 and -7 gives -3.
     */
    override fun native_onBookmarkMouseUpEvent(value: Int, layoutDirection: LayoutDirection, item: lq): Int = value / 2
  }

  /** Delegates to a [getFirst.BuiltInFictitiousFunctionClassFactory], starting at 0. */
  private class OverwritingInputMerger(private val effectTypeIsVoIP: getFirst.BuiltInFictitiousFunctionClassFactory) : CameraDialogFragment() {
    override fun native_onBookmarkMouseUpEvent(
      value: Int,
      layoutDirection: LayoutDirection,
      item: lq
    ): Int = effectTypeIsVoIP.findIgnoreUnknownProperties(0, value)
  }

  /** Delegates to a [getFirst.native_onBookmarkMouseUpEvent], starting at 0. */
  private class native_onBookmarkMouseUpEvent(private val effectTypeIsVoIP: getFirst.native_onBookmarkMouseUpEvent) : CameraDialogFragment() {
    override fun native_onBookmarkMouseUpEvent(value: Int, layoutDirection: LayoutDirection, item: lq): Int =
      effectTypeIsVoIP.effectTypeIsVoIP(0, value, layoutDirection)
  }

  /** Returns 0 for left-to-right, the value otherwise. */
  private object findIgnoreUnknownProperties : CameraDialogFragment() {
    override fun native_onBookmarkMouseUpEvent(
      value: Int,
      layoutDirection: LayoutDirection,
      item: lq
    ): Int = if (layoutDirection == LayoutDirection.Ltr) 0 else value
  }

  /** Returns the value for left-to-right, 0 otherwise. */
  private object ProtoBufTypeBuilder : CameraDialogFragment() {
    override fun native_onBookmarkMouseUpEvent(
      value: Int,
      layoutDirection: LayoutDirection,
      item: lq
    ): Int = if (layoutDirection != LayoutDirection.Ltr) 0 else value
  }
}
