/*
 * Renders a clickable row for one ScriptAction: an optional 12 by 12 dp icon followed by an
 * optional title label. A click hands the action's actionId and appScript to the supplied
 * callback. The row node is emitted by hand, so a restart group wraps everything and the
 * replaceable groups and the reusable node must close in exact reverse order of opening. An empty
 * icon or title string is treated like null, so that child is skipped. When a restart scope
 * exists, it re-invokes render with the same service and callback.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.models.AppScriptInfo

object ScriptActionButton {
    @JvmStatic
    fun render(
        service: ScriptAction,
        function: (String, AppScriptInfo) -> Unit,
        composer: Composer,
        i: Int
    ) {
        val currentComposer = composer.startRestartGroup(1625921657)
        val builder = RowArrangement.DEFAULTS
        val factory: RowArrangement.Horizontal = RowArrangement.Defaults.horizontal()
        val modifier: Modifier = Modifier.EMPTY
        val bottomPadding: Float = Dimens.dp(12.0f)
        val startPadding: Float = Dimens.dp(16.0f)
        val endPadding: Float = Dimens.dp(16.0f)
        // Padding is 16 dp at the start and end, 12 dp at the bottom and none on top. The click
        // lambda reads service.actionId and service.appScript when the click happens, not when the
        // row is composed.
        val rowModifier: Modifier = Clickables.clickable(
            Paddings.padding(
                modifier,
                startPadding,
                0.0f,
                endPadding,
                bottomPadding,
                2
            ),
            false,
            { function.invoke(service.actionId, service.appScript) },
            7
        )
        currentComposer.startReplaceableGroup(693286680)

        val label: RowAlignment = RowAlignment.INSTANCE
        // The row measures with the default vertical alignment combined with the default
        // horizontal arrangement taken from RowArrangement.
        val policy = RowLayout.measurePolicy(
            RowAlignment.defaultVertical(),
            factory,
            currentComposer
        )
        currentComposer.startReplaceableGroup(-1323940314)

        val fontSource = currentComposer.consume(CompositionLocals.localFontSource()) as FontSource
        val direction: LayoutDirection =
            currentComposer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
        val annotations = currentComposer.consume(CompositionLocals.localViewConfig()) as ViewConfig
        val nodeFactory = ComposeKeys.Node.factory()
        val materializer = ComposableLambdaFactory.materializer(rowModifier)
        // Emitting the node needs a Store applier, and any other applier stops composition with an
        // IllegalStateException.
        if (currentComposer.getApplier() !is Store) {
            throw IllegalStateException("Invalid applier")
        }
        currentComposer.startReusableNode()
        // While inserting, a new node is created from the factory; otherwise the node already in
        // the slot is used.
        if (currentComposer.getInserting()) {
            currentComposer.createNode(nodeFactory)
        } else {
            currentComposer.useNode()
        }
        currentComposer.disableReusing()
        // The measure policy, font source, layout direction and view config read from the
        // composition locals are written to the node while reusing is disabled.
        ComposerSetter.update(currentComposer, policy, ComposeKeys.Node.measurePolicySetter())
        ComposerSetter.update(currentComposer, fontSource, ComposeKeys.Node.fontSourceSetter())
        ComposerSetter.update(currentComposer, direction, ComposeKeys.Node.layoutDirectionSetter())
        ComposerSetter.update(currentComposer, annotations, ComposeKeys.Node.viewConfigSetter())
        currentComposer.enableReusing()
        // Applies rowModifier, with its padding and click handling, to the node just emitted.
        materializer.invoke(NodeUpdater(currentComposer), currentComposer, 0)
        currentComposer.startReplaceableGroup(2058660585)
        val binding: RowContentScope = RowContentScopeInstance.INSTANCE as RowContentScope
        val rawIcon = service.icon
        // An empty string is mapped to null, so both null and empty icons skip the image.
        val icon: String? = if (rawIcon == null || rawIcon.length == 0) null else rawIcon
        currentComposer.startReplaceableGroup(-802495341)
        if (icon != null) {
            val iconPath = IconPaths.resolve(icon, null, false, 6, null)
            currentComposer.startReplaceableGroup(1998134191)
            val plan = IconPainters.rememberPainter(iconPath, currentComposer)
            currentComposer.endReplaceableGroup()

            // Draws the painter at a fixed 12 by 12 dp size with no content description.
            Images.image(
                plan as ImagePainter,
                null,
                Sizes.size(
                    Modifier.EMPTY,
                    Dimens.dp(12.0f),
                    Dimens.dp(12.0f)
                ),
                null,
                null,
                0.0f,
                null,
                currentComposer,
                432,
                120
            )
        }
        currentComposer.endReplaceableGroup()

        var title: String? = service.title
        if (title == null || title.length == 0) {
            title = null
        }

        currentComposer.startReplaceableGroup(-1649081556)
        if (title != null) {
            // The label is start-padded by 4 dp and drawn in the palette label color. Its size
            // value is packed with the bit pattern of 12f in the low 32 bits and bit 32 set.
            Texts.text(
                service.title,
                Paddings.padding(
                    Modifier.EMPTY,
                    Dimens.dp(4.0f),
                    0.0f,
                    0.0f,
                    0.0f,
                    14
                ),
                0,
                0,
                null,
                null,
                null,
                0,
                null,
                null,
                0,
                0,
                false,
                0,
                0,
                null,
                TextFormatter(
                    Palette.labelColor(),
                    TextUnits.fromPacked(
                        java.lang.Float.floatToIntBits(12.0f).toLong() and 0xFFFFFFFFL or 0x100000000L
                    ),
                    null,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null,
                    0,
                    null,
                    null,
                    null,
                    null,
                    null,
                    4194300,
                    null
                ),
                currentComposer,
                48,
                1572864,
                65532
            )
        }
        // Closes the title group. The calls that follow close the content group, end the row node,
        // then close the two outer groups, in reverse of the order they were opened.
        currentComposer.endReplaceableGroup()

        currentComposer.endReplaceableGroup()

        currentComposer.endNode()
        currentComposer.endReplaceableGroup()
        currentComposer.endReplaceableGroup()
        // endRestartGroup can return null, and in that case no restart lambda is registered.
        val scope = currentComposer.endRestartGroup()

        scope?.updateScope(
            object : Function2<Composer, Int, Unit> {
                override fun invoke(innerComposer: Composer, changed: Int) {
                    // Recomputes the changed flags from the captured ones before restarting.
                    val flags = i or 1
                    val lowBits = 0x12492492 and flags
                    val highBits = 0x24924924 and flags
                    ScriptActionButton.render(
                        service,
                        function,
                        innerComposer,
                        flags and 0xc9249249.toInt() or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits)
                    )
                }
            }
        )
    }
}
