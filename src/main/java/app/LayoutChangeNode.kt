/*
 * Acts as a modifier node that calls onChange only when the positioned coordinates differ from the
 * last ones it saw.
 */
package app

class LayoutChangeNode(
    var onChange: (NodeCoordinates) -> Unit
) : UiModifier.Node(), CoordinatesListener {
    private var lastValue: NodeCoordinates? = null

    override fun onPositioned(value: NodeCoordinates) {
        if (value != lastValue) {
            lastValue = value
            onChange(value)
        }
    }
}
