/*
 * Builds, inside a slot-based composer, a drawer that darkens content while it is pressed, focused
 * or hovered. createDrawer remembers two boolean states across compositions, launches keyed
 * effects that let the target write press and focus into them, and reads a hovered state. It wraps
 * all three in a PressHighlight that is rebuilt only when the target changes. Groups must be
 * started and ended in strictly nested order so slot positions line up between compositions.
 */
package o

import kotlinx.coroutines.CoroutineScope

object PressHighlightFactory : ModifierFactory {
    /**
     * Remembers the pressed, focused and hovered flags of the target and a drawer that overlays
     * the content depending on them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createDrawer(target: DrawTarget, composer: SlotComposer): ContentDrawer {
        composer.startGroup(1683566979)

        composer.startGroup(-1692965168)
        composer.startGroup(-492369756)
        var pressedState = composer.rememberedValue()
        // The empty marker means this slot has not been filled yet, so the state is created once
        // and then reused on later compositions.
        if (pressedState === SlotComposer.emptyMarker()) {
            pressedState = StateFactory.mutableState(false, EqualValuesPolicy as StateMutationPolicy<Boolean>)
            composer.updateRememberedValue(pressedState)
        }
        composer.endGroup()
        val isPressed = pressedState as WritableState<Boolean>
        composer.startGroup(511388516)
        val pressTargetChanged = composer.changed(target)
        val pressStateChanged = composer.changed(isPressed)
        var pressCollector = composer.rememberedValue()
        // The collector lambda is recreated when either the target or the state object differs
        // from the last composition, so the effect captures current values.
        if ((pressTargetChanged or pressStateChanged) || pressCollector === SlotComposer.emptyMarker()) {
            val collectPresses: suspend CoroutineScope.() -> Unit = { target.observePress(isPressed) }
            pressCollector = collectPresses
            composer.updateRememberedValue(pressCollector)
        }
        composer.endGroup()
        KeyedEffects.launch(target, pressCollector as suspend CoroutineScope.() -> Unit, composer)
        composer.endGroup()

        composer.startGroup(1206586544)
        composer.startGroup(-492369756)
        var focusedState = composer.rememberedValue()
        if (focusedState === SlotComposer.emptyMarker()) {
            focusedState = StateFactory.mutableState(false, EqualValuesPolicy as StateMutationPolicy<Boolean>)
            composer.updateRememberedValue(focusedState)
        }
        composer.endGroup()
        val isFocused = focusedState as WritableState<Boolean>
        composer.startGroup(511388516)
        val focusTargetChanged = composer.changed(target)
        val focusStateChanged = composer.changed(isFocused)
        var focusCollector = composer.rememberedValue()
        if ((focusTargetChanged or focusStateChanged) || focusCollector === SlotComposer.emptyMarker()) {
            val collectFocus: suspend CoroutineScope.() -> Unit = { target.observeFocus(isFocused) }
            focusCollector = collectFocus
            composer.updateRememberedValue(focusCollector)
        }
        composer.endGroup()
        KeyedEffects.launch(target, focusCollector as suspend CoroutineScope.() -> Unit, composer)
        composer.endGroup()

        val isHovered = InteractionStates.collectHovered(target, composer, 0)

        composer.startGroup(1157296644)
        val targetChanged = composer.changed(target)
        var highlight = composer.rememberedValue()
        // Only a target change rebuilds the drawer; changes in the three states' values are read
        // at draw time, so they need no rebuild.
        if (targetChanged || highlight === SlotComposer.emptyMarker()) {
            highlight = PressHighlight(isPressed, isFocused, isHovered)
            composer.updateRememberedValue(highlight)
        }
        composer.endGroup()
        composer.endGroup()
        return highlight as PressHighlight
    }

    private class PressHighlight(
            private val pressed: ReadableState<Boolean>,
            private val focused: ReadableState<Boolean>,
            private val hovered: ReadableState<Boolean>
    ) : ContentDrawer {
        override fun draw(scope: ConsumedValue) {
            // Content is drawn first so the translucent fill lies over it.
            scope.drawContent()
            // Pressed takes precedence: an item that is both pressed and focused gets only the 0.3
            // alpha black overlay, never both stacked.
            when {
                pressed.current() -> {
                    scope.fillRect(color = ColorValue.withAlpha(ColorValue.black(), 0.3f), size = scope.drawSize())
                }
                focused.current() || hovered.current() -> {
                    scope.fillRect(color = ColorValue.withAlpha(ColorValue.black(), 0.1f), size = scope.drawSize())
                }
            }
        }
    }
}
