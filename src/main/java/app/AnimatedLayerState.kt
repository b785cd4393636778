/*
 * Holds a layer's animated float value, which starts at 0 with a visibility threshold of 0.01,
 * alongside a mutable list of animations and an optional current one.
 */
package app

class AnimatedLayerState(
    internal val enabled: Boolean,
    val provider: BooleanProvider<ReadBuffer>
) {
    val animatable: AnimatedValue<Float, AnimationVector>
    val animations: MutableList<Animation>
    var currentAnimation: Animation? = null

    init {
        this.animatable = AnimatedValue(
            initialValue = 0.0f,
            typeConverter = Float.Float2VectorConverter,
            visibilityThreshold = 0.01f
        )
        animations = mutableListOf()
    }
}
