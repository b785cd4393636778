/*
 * Animates the layer's value back to 0 with the given config.
 */
package app

suspend fun resetLayer(
    layer: AnimatedLayerState,
    block: AnimationConfig<Float>
): Unit {
    layer.animatable.animateTo(0.0f, block)
}
