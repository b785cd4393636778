/*
 * Draws a tab's icon from the item's icon resource and tints it with the accent colour. When the
 * change flags and the composer allow it, the call is skipped.
 */
package o

internal class ComposableHostLambda(
    private val trace: TabItem,
    private val toolTip: TabColors,
) : (Any?, Any?) -> Unit {
    public override operator fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as UiComposer
        if ((p2 as Number).toInt() and 0xb == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            IconComponents.icon(
                PainterResources.painterResource(trace.iconRes, composer, 0),
                null,
                null,
                toolTip.accentColor,
                composer,
                56,
                4
            )
        }
    }
}
