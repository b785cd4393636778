/*
 * Stateless: links the scope's top to its own parent's top with dpOf(0.0f).
 */
package app

object ScreenLambda13 : Function1<LayoutConstraintScope, Unit> {
    override fun invoke(layout: LayoutConstraintScope) {
        layout.top.linkTo(layout.parent.top, dpOf(0.0f), dpOf(0.0f))
    }
}
