/*
 * Holds shared state: a float animatable starting at zero, a fling state and two bitrate limit
 * sets.
 */
package o

class Utils(z: Boolean) {
    val animatable = AnimatableValue(0f, VectorConverters.converterOf(Float.Companion), 0.01f)
    val fling = FlingState()
    val voipLimits: BitrateLimits = DefaultFactory.create(z)
    val defaultLimits: BitrateLimits = DefaultFactory.create(false)
}
