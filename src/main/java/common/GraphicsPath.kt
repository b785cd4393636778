/*
 * Describes a mutable path: it is built with absolute, relative and curve segments, moved with
 * translate or a matrix, and given bounds through TextLayoutResult. Two paths can be combined by
 * an operation code, and a path can be copied with a tag. copyState copies a path without the
 * caller choosing that tag.
 */
package common

internal interface GraphicsPath {

  fun setFillType(type: Int)

  fun addPath(path: PathShape)

  fun isEmpty(): Boolean

  fun reset()

  fun moveTo(x: Float, y: Float)

  fun lineTo(x: Float, y: Float)

  fun translate(dx: Float, dy: Float)

  fun setTag(tag: Long)

  fun setBounds(left: Float, top: Float, right: Float, bottom: Float)

  fun getBounds(): TextLayoutResult

  fun setBoundsFrom(outBounds: TextLayoutResult)

  fun setMatrix(
    scaleX: Float,
    scaleY: Float,
    skewX: Float,
    skewY: Float,
    translateX: Float,
    translateY: Float
  )

  fun close()

  fun copyTo(destination: GraphicsPath, destinationTag: Long)

  fun combine(srcPathA: GraphicsPath, srcPathB: GraphicsPath, operation: Int): Boolean

  fun rMoveTo(relativeX: Float, relativeY: Float)

  fun hasTransform(): Boolean

  fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float)

  fun cubicTo(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float)

  companion object {

    @JvmStatic
    fun copyState(source: GraphicsPath, destination: GraphicsPath) {
      // The destination tag always comes from ProgressEvent's defaultValue.
      val tag = ProgressEvent.Companion.defaultValue()
      source.copyTo(destination, tag)
    }
  }
}
