/*
 * Draws a tab's content: a box holding a padded text label whose colour depends on the flags, plus
 * an optional pulsing dot in the top-end corner when the item has a badge and there is no error.
 * The receiver is called with a composer and an int of change flags, and the whole body is skipped
 * when those flags and the composer allow it. Every start group or node call has a matching end
 * call, in reverse order, at the bottom of the else branch.
 */
package o

import androidx.compose.animation.core.RepeatMode

/**
 * The label source, the item, both flags and the colour set are captured once, and each call reads
 * them again without caching anything.
 */
internal class ComposableContentLambda(
    private val snapshotStateMap: LabelProvider,
    private val trace: TabItem,
    private val isKeyboardDependent: Boolean,
    private val isError: Boolean,
    private val toolTip: TabColors,
) : (Any?, Any?) -> Unit {
    public override operator fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as UiComposer
        // Bits 0, 1 and 3 of the flags are masked. For example, p2 = 2 gives 2 and 11 = 2, so the
        // group may be skipped, while p2 = 3 gives 3 and forces the content to run.
        if ((p2 as Number).toInt() and 0xb == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // Box layout holding the label and an optional blinking indicator
            composer.startReplaceableGroup(733328855)
            val boxModifier: UiModifier = UiModifier.Companion
            val measurePolicy = BoxLayout.rememberBoxMeasurePolicy(UiAlignment.topStart(), false, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(UiLocals.localDensity())
            val layoutDirection = composer.consume(UiLocals.localLayoutDirection())
            val viewConfiguration = composer.consume(UiLocals.localViewConfiguration())
            val nodeFactory = UiNode.nodeFactory()
            val materializer = LayoutMaterializer.materializerOf(boxModifier)
            // Any applier that is not a UiApplier fails right away, before a node is created or
            // reused.
            if (composer.getApplier() !is UiApplier) {
                throw IllegalStateException("Invalid applier".toString())
            }
            composer.startReusableNode()
            // A new node is created only while inserting; on recomposition the existing node is
            // reused and only updated by the setters below.
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // The four setters run with reusing turned off, so the measure policy, density, layout
            // direction and view configuration are always pushed to the node.
            composer.disableReusing()
            NodeUpdater.set(composer, measurePolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, density, UiNode.densitySetter())
            NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            materializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val boxScope: BoxContentScope = BoxContentScopeInstance
            val textModifier = PaddingModifiers.padding(UiModifier.Companion, DpUnit.of(8.0f), DpUnit.of(0.0f))
            val label = snapshotStateMap.getLabel(trace.labelKey)
            // Keyboard dependence takes priority over the error flag, and the error flag over the
            // fallback colour.
            val textColor: Long = if (isKeyboardDependent) {
                UiColor.emphasisColor()
            } else if (isError) {
                toolTip.accentColor
            } else {
                // The constant is masked to its low 32 bits and then shifted into the high 32 bits
                // of the Long before it is handed to fromValue.
                UiColor.fromValue((4286414978L.toULong() and 0xffffffffUL) shl 32)
            }
            TextComponents.text(label, textModifier, textColor, 0L, null,
                null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131064)
            val transition = InfiniteTransitions.rememberTransition(composer)
            // A 1500 ms linear tween repeats forever in reverse, so the animated value swings back
            // and forth instead of jumping back to its start.
            val repeatSpec = AnimationSpecs.infiniteRepeatable(AnimationSpecs.tween(1500, 0, Easings.linearEasing(), 2),
                RepeatMode.Reverse, 0L, 4)
            val alphaState = InfiniteTransitions.animateValue(transition, 1.0f, repeatSpec, composer)
            composer.startReplaceableGroup(2102890501)
            // The dot is not drawn while isError is true, even when the item has a badge.
            if (!isError && trace.hasBadge) {
                val dotModifier = SizeModifiers.size(boxScope.align(UiModifier.Companion, UiAlignment.topEnd()),
                    DpUnit.of(8.0f))
                val dotShape = RoundShapes.circle()
                // Clip the dot to the circle shape
                val clippedModifier = GraphicsLayers.layer(dotModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, dotShape,
                    true, 0L, 0L, 0, 124927)
                // The alpha is read from the animated state on each composition, so the dot's
                // indicator colour fades in step with the transition.
                BoxLayout.box(Backgrounds.background(clippedModifier,
                    UiColor.withAlpha(UiColor.indicatorColor(), alphaState.getValue()), RectShapes.rectangle()),
                    composer, 0)
            }
            // These four ends close, in order, the dot group, the content group, the box node and
            // the two outer groups opened above.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
}
