/*
 * Builds a modifier that, when enabled, adds a blinking cursor line to a text field. It keeps one
 * alpha animatable across recompositions. It starts the blink effect and attaches a CursorDrawer
 * only while the field is focused, the selection is collapsed and the brush is usable; otherwise
 * it adds nothing.
 */
@file:JvmName("TextCursor")

package app

import androidx.compose.ui.draw.DrawWithContentElement

private val thickness: Float = DpUnits.of(2.0f)

/**
 * Repeats the one-second keyframe cycle without end, so one animateTo call keeps blinking until it
 * is stopped.
 */
private val blinkAnimationSpec: RepeatingAnimationSpec<Float> =
    AnimationSpecs.repeatIndefinitely(KeyframeSpec(KeyframeSpec.Config<Float>().apply(cursorKeyframes)))

fun cursorAnimationSpec(): RepeatingAnimationSpec<Float> = blinkAnimationSpec


/**
 * Draws a blinking line at the collapsed selection while the field has focus.
 *
 * @param enabled Whether the line is added; when false the modifier is returned unchanged.
 */
fun cursor(
    initialValue: UiModifier,
    gradientProgressBehavior: TextInputState,
    shimmerItemConfig: TextInputValue,
    backgroundColor: OffsetTranslator,
    shimmerShape: PaintBrush,
    enabled: Boolean,
): UiModifier {
    return if (!enabled) {
        initialValue
    } else {
        val composedModifier = ComposedModifiers.composed(initialValue, InspectorInfos.none(), fun(modifier: UiModifier, composer: UiComposer, index: Int): UiModifier {
            composer.startGroup(1634330012)
            composer.startGroup(-492369756)
            // The alpha animatable is created once and kept across recompositions.
            var remembered = composer.rememberedValue()
            if (remembered === UiComposer.emptyValue()) {
                val converter = ValueConverters.forFloat(Float.Companion)
                // Starts at alpha 1, so the cursor is visible before the first cycle runs.
                val created = AnimatableValue<Float, FloatVector>(1.0f, converter, 0.01f)
                composer.updateRememberedValue(created)
                remembered = created
            }
            composer.endGroup()

            val animationTargetProgress = remembered as AnimatableValue<Float, FloatVector>
            // False only for a solid-colour brush whose colour is unspecified, and in that case no
            // cursor is drawn.
            val isGradient: Boolean = shimmerShape !is SolidColorBrush || shimmerShape.color != ColorValue.unspecified()
            val result: UiModifier = if (!((gradientProgressBehavior.focusedState as StateHolder<*>).read() as Boolean) || !TextSpan.isCollapsed(shimmerItemConfig.selection) || !isGradient) {
                UiModifier.Companion
            } else {
                // Keyed on the text and selection, so each edit or cursor move restarts the
                // effect, snapping alpha back to 1 and beginning a fresh cycle.
                EffectLaunchers.launchEffect(shimmerItemConfig.text, TextSpan.boxed(shimmerItemConfig.selection), { CursorBlinkEffect(animationTargetProgress).run() }, composer)
                modifier.then(DrawWithContentElement(CursorDrawer(animationTargetProgress, backgroundColor, shimmerItemConfig, gradientProgressBehavior, shimmerShape)))
            }
            composer.endGroup()
            return result
        })
        composedModifier
    }
}


fun cursorThickness(): Float = thickness
