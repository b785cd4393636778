/*
 * Default factory for the float value-local, returning 1F on every call.
 */
package o

object DefaultFloatProvider : Function0<Float> {
  override operator fun invoke(): Float = 1F
}
