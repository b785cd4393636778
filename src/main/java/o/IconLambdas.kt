/*
 * Builds two composable lambdas once, when the object is initialised: one draws a plus-sign vector
 * icon and one draws a caller-supplied image. Both are tinted with a color read from Themer at
 * draw time. Each body is wrapped in a ComposableLambdaHolder with a fixed key, and the accessors
 * return that same holder on every call. The plus-sign vector is built on the first draw that
 * finds AddIconCache empty and reused after that.
 */
package o

import com.prirero.android.helpers.Themer

object IconLambdas {
    private var addIconLambda: Function2<ComposeContext, Int, Unit>
    private var tintedIconLambda: Function4<Utils, Dimension, ComposeContext, Int, Unit>

    init {
        val addIconBody: (ComposeContext, Int) -> Unit = { composer, changed ->
            // Nothing to redraw when the inputs are unchanged and the composer is skipping
            if ((changed and 0xb) == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                var icon = AddIconCache.vector
                // The vector is built only when AddIconCache holds none yet, and the result is
                // stored there so later draws skip building the path.
                if (icon == null) {
                    val builder = VectorImage.Builder("Filled.Add", Dimension(24.0f), Dimension(24.0f), 24.0f, 24.0f)
                    val fillType = VectorDefaults.defaultFillType()
                    val fill: FillBrush = SolidFill(ColorValue.defaultPathColor())
                    val strokeCap = StrokeCapStyle.defaultCap()
                    val strokeJoin = StrokeJoinStyle.defaultJoin()
                    // Outline of the plus sign
                    val path = PathBuilder()
                    // Traces the cross on a 24-unit viewport: from (19,13) left to (13,13), down
                    // to (13,19), left to (11,19), and on around to (19,11) and back. This gives
                    // arms 2 units thick spanning 5 to 19 on each axis.
                    path.nodes.add(PathNode.MoveTo(19.0f, 13.0f))
                    path.nodes.add(PathNode.RelativeHorizontalTo(-6.0f))
                    path.nodes.add(PathNode.RelativeVerticalTo(6.0f))
                    path.nodes.add(PathNode.RelativeHorizontalTo(-2.0f))
                    path.nodes.add(PathNode.RelativeVerticalTo(-6.0f))
                    path.nodes.add(PathNode.HorizontalTo(5.0f))
                    path.nodes.add(PathNode.RelativeVerticalTo(-2.0f))
                    path.nodes.add(PathNode.RelativeHorizontalTo(6.0f))
                    path.nodes.add(PathNode.VerticalTo(5.0f))
                    path.nodes.add(PathNode.RelativeHorizontalTo(2.0f))
                    path.nodes.add(PathNode.RelativeVerticalTo(6.0f))
                    path.nodes.add(PathNode.RelativeHorizontalTo(6.0f))
                    path.nodes.add(PathNode.RelativeVerticalTo(2.0f))
                    path.nodes.add(PathNode.Close)
                    icon = VectorImage.Builder.addPath(builder, path.nodes, fillType, "", fill, strokeCap, strokeJoin)
                        .build()
                    AddIconCache.vector = icon
                }
                val tint: Int = Themer.iconTintColor()
                // The tint int is shifted into the upper 32 bits to form the packed color value
                // passed to the icon.
                IconComposables.icon(icon, "", null, ColorValue(tint.toULong() shl 32), composer, 48, 4)
            }
        }
        val addIconHolder = ComposableLambdaHolder(-1138175359, false)
        addIconHolder.update(addIconBody)
        addIconLambda = addIconHolder as Function2<ComposeContext, Int, Unit>

        val tintedIconBody: (Utils, Dimension, ComposeContext, Int) -> Unit = { image, size, composer, changed ->
            var dirty = changed
            if ((changed and 0xe) == 0) {
                // If the caller gave no change state for the image, the composer is asked whether
                // it changed, and the answer is merged into dirty before the skip check. Size is
                // handled the same way below.
                dirty = changed or (if (composer.changed(image)) 4 else 2)
            }
            if ((changed and 0x70) == 0) {
                dirty = dirty or (if (composer.changed(size.value)) 32 else 16)
            }
            if ((dirty and 0x2db) == 146 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                val tint: Int = Themer.imageTintColor()
                // Only the image and size bits of dirty are forwarded, matching the two arguments
                // passed through from the caller.
                ImageComposables.tintedImage(
                    image, size, null, false, false, false, 0L,
                    ColorValue(tint.toULong() shl 32), null, 0.0f, false, 0.0f,
                    composer, (dirty and 0xe) or (dirty and 0x70), 0, 3964
                )
            }
        }
        val tintedIconHolder = ComposableLambdaHolder(967071890, false)
        tintedIconHolder.update(tintedIconBody)
        tintedIconLambda = tintedIconHolder as Function4<Utils, Dimension, ComposeContext, Int, Unit>
    }

    @JvmStatic
    fun tintedIcon(): Function4<Utils, Dimension, ComposeContext, Int, Unit> = tintedIconLambda

    @JvmStatic
    fun addIcon(): Function2<ComposeContext, Int, Unit> = addIconLambda
}
