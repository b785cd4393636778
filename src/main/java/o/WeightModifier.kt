/*
 * Implements LayoutScope's weight and align on a singleton. Each one appends one element to the
 * receiver through then. The inspector info is only built when debug info is enabled.
 */
package o

object WeightModifier : LayoutScope {

    // Always applies a weight of 1 that fills; the arguments are not used.
    override fun UiModifier.weight(weight: Float, fill: Boolean): UiModifier {
        // The recorded debug properties are the constants 1.0 and true, which match the element
        // that is built.
        val inspectorInfo: (DebugInfo) -> Unit = if (DebugInfos.isEnabled()) {
            { info ->
                info.properties.entries.add(DebugProperty("weight", 1.0f))
                info.properties.entries.add(DebugProperty("fill", true))
            }
        } else {
            DebugInfos.noInfo()
        }
        return then(WeightElement(1.0f, true, inspectorInfo))
    }

    override fun UiModifier.align(alignment: ItemAlignment.Axis): UiModifier {
        val inspectorInfo: (DebugInfo) -> Unit = if (DebugInfos.isEnabled()) {
            { /* records no debug properties */ }
        } else {
            DebugInfos.noInfo()
        }
        // The alignment passed in goes straight into the element, unlike the arguments to weight.
        return then(AlignElement(alignment, inspectorInfo))
    }
}
