/*
 * Chains a modifier that carries the size callback, and records it in inspector info under
 * onSizeChanged only when inspector info is enabled.
 */
package o

fun Modifier.onSizeChanged(
    onSizeChanged: (MeasureUtils) -> Unit
) = then(
    SizeChangedModifier(
        onSizeChanged,
        if (FeatureFlags.isInspectorInfoEnabled()) {
            {
                properties.elements.add(
                    NamedProperty("onSizeChanged", onSizeChanged)
                )
            }
        } else {
            FeatureFlags.noInspectorInfo()
        }
    )
)
