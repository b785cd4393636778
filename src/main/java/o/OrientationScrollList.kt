/*
 * Singleton scrollListBy implementation that always returns an empty item list and zero from each
 * of its four Int overrides, so callers get no items and no counts.
 */
package o

import androidx.compose.foundation.gestures.Orientation

internal object OrientationScrollList : scrollListBy {
  private val items: List<getYPrecision> = emptyList()

  init {
    y5.BuiltInFictitiousFunctionClassFactory.native_onBookmarkMouseUpEvent()
    Orientation.Vertical
  }

  override fun findIgnoreUnknownProperties(): List<getYPrecision> = items

  override fun BuiltInFictitiousFunctionClassFactory(): Int = 0

  override fun ProtoBufTypeBuilder(): Int = 0

  override fun effectTypeIsVoIP(): Int = 0

  override fun native_onBookmarkMouseUpEvent(): Int = 0
}
