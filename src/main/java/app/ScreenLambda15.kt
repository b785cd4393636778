/*
 * Links the scope's top directly to the supplied anchor, not to a reference's edge.
 */
package app

class ScreenLambda15 internal constructor(private val value: LayoutAnchors.Anchor) : Function1<LayoutConstraintScope, Unit> {
    override fun invoke(layout: LayoutConstraintScope) {
        layout.top.linkTo(value, dpOf(0.0f), dpOf(0.0f))
    }
}
