/*
 * Suspends until the layer's animated value reaches finished, using block's config.
 */
package app

suspend fun animateLayerTo(
    layer: AnimatedLayerState,
    finished: Float,
    block: AnimationConfig<Float>
): Unit {
    layer.animatable.animateTo(finished, block)
}
