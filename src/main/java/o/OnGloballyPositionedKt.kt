/*
 * Chains a modifier that carries the ScaledDimension callback; inspector info naming the callback
 * is attached only while the inspector flag is on.
 */
package o

fun Modifier.onGloballyPositioned(
    onGloballyPositioned: (ScaledDimension) -> Unit
) = then(
    OnGloballyPositionedModifierImpl(
        onGloballyPositioned,
        if (FeatureFlags.isInspectorInfoEnabled()) {
            {
                properties.elements.add(NamedProperty("onGloballyPositioned", onGloballyPositioned))
            }
        } else {
            FeatureFlags.noInspectorInfo()
        }
    )
)
