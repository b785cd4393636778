/*
 * Layout callback that stores the laid-out node's measured width, converted to dp, in state.
 */
package o

class ResultObserver (
	private val density: ScreenDensity,
	private val width: MutableValue<DpValue>,
) : (LayoutInfo) -> Unit {
	override fun invoke(coordinates: LayoutInfo) {
		width.update(DpValue.wrap(density.toDp(IntSizes.width(coordinates.size()))))
	}
}
