/*
 * Links only the scope's top to the given reference's bottom, using dpOf(0.0f) values.
 */
package app

class ScreenLambda12 internal constructor(private val value: LayoutReference) : Function1<LayoutConstraintScope, Unit> {
    override fun invoke(layout: LayoutConstraintScope) {
        layout.top.linkTo(value.bottom, dpOf(0.0f), dpOf(0.0f))
    }
}
