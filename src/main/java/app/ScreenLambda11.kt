/*
 * Attaches the scope's top and bottom alike to the given reference's bottom, each with dpOf(0.0f)
 * values.
 */
package app

class ScreenLambda11 internal constructor(private val value: LayoutReference) : Function1<LayoutConstraintScope, Unit> {
    override fun invoke(layout: LayoutConstraintScope) {
        layout.top.linkTo(value.bottom, dpOf(0.0f), dpOf(0.0f))
        layout.bottom.linkTo(value.bottom, dpOf(0.0f), dpOf(0.0f))
    }
}
