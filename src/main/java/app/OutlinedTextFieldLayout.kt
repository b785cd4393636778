/*
 * Draws a horizontal divider as a composable: a box filling the width at the given height and
 * color, padded at the start when the indent is non-zero. Each argument owns a three-bit slot in
 * changed and dirty (modifier bits 1–3, color 4–6, thickness 7–9, start indent 10–12), where 2
 * means unchanged, 4 changed and 6 static. A call may skip; otherwise it fills defaults and draws,
 * then registers a lambda that reruns it.
 */
package app

// Draws a line of the given color and thickness across the full width, indented at the start.
// The bits of changed tell which arguments changed since the last run; the bits of defaults
// mark the arguments that were left at their default values.
fun OutlinedTextFieldLayout(
    modifier: ModifierChain,
    color: Long,
    thickness: Float,
    startIndent: Float,
    composer: UiComposer,
    changed: Int,
    defaults: Int,
) {
    var currentModifier = modifier
    var currentColor = color
    var currentThickness = thickness
    var currentStartIndent = startIndent
    var dirty = changed
    val restartComposer = composer.startRestartGroup(-1249392198)
    val modifierDefault = defaults and 1
    if (modifierDefault != 0) {
        // A defaulted modifier is marked static (6), so its slot never counts as changed.
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changedObject(modifier)) 4 else 2) or changed
    }
    if ((changed and 0x70) == 0) {
        // A defaulted color skips the comparison and reports unchanged (16); its value is read
        // from the theme below.
        dirty = dirty or (if ((defaults and 2) == 0 && restartComposer.changedLong(color)) 32 else 16)
    }
    val thicknessDefault = defaults and 4
    if (thicknessDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x380) == 0) {
        dirty = dirty or (if (restartComposer.changedFloat(thickness)) 256 else 128)
    }
    val startIndentDefault = defaults and 8
    if (startIndentDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0x1c00) == 0) {
        dirty = dirty or (if (restartComposer.changedFloat(startIndent)) 2048 else 1024)
    }
    // Skips only when each slot has its unchanged bit set and neither its top bit nor bit 0 is
    // set; with all four defaulted, dirty is 0xd96 and the masked value is exactly 1170.
    if ((dirty and 0x16db) == 1170 && restartComposer.isSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startDefaults()
        // When bit 0 forces a rerun with still-valid defaults, the passed values already hold the
        // defaults and are kept.
        if ((changed and 1) != 0 && !restartComposer.areDefaultsInvalid()) {
            restartComposer.skipToGroupEnd()
        } else {
            if (modifierDefault != 0) {
                currentModifier = ModifierChain.Empty
            }
            if ((defaults and 2) != 0) {
                // The default color is the theme's onSurface color at 12% alpha.
                currentColor = ColorValue.withAlpha(
                    ((AppTheme.colors(restartComposer).onSurface as ValueState).current() as ColorValue).value,
                    0.12f
                )
            }
            if (thicknessDefault != 0) {
                currentThickness = DpValue.of(1.0f)
            }
            if (startIndentDefault != 0) {
                currentStartIndent = DpValue.of(0.0f)
            }
        }
        restartComposer.endDefaults()
        val indent = if (currentStartIndent == 0.0f) {
            ModifierChain.Empty
        } else {
            PaddingModifiers.padding(ModifierChain.Empty, currentStartIndent, 0.0f, 0.0f, 0.0f, 14)
        }
        restartComposer.startReplaceableGroup(1228914189)
        // A hairline thickness is drawn as one physical pixel.
        val targetThickness = if (DpValue.areEqual(currentThickness, DpValue.hairline())) {
            // For example, a density of 2.0 gives 0.5 dp, which is one physical pixel.
            DpValue.of(1.0f / (restartComposer.consume(UiLocals.localDensity()) as ScreenDensity).density())
        } else {
            currentThickness
        }
        restartComposer.endReplaceableGroup()
        BoxLayout.box(
            BackgroundModifiers.background(
                SizeModifiers.height(SizeModifiers.fillMaxWidth(currentModifier.then(indent)), targetThickness),
                currentColor,
                BasicShapes.rectangle()
            ),
            restartComposer,
            0
        )
    }
    // Snapshots the resolved values so the restart lambda reruns with defaults already filled in.
    val finalModifier = currentModifier
    val finalColor = currentColor
    val finalThickness = currentThickness
    val finalStartIndent = currentStartIndent
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // Runs the function again with the same arguments when the scope is invalidated.
        scope.updateScope { nextComposer: UiComposer, _: Int ->
            val flags = changed or 1
            val lowBits = 0x12492492 and flags
            val highBits = 0x24924924 and flags
            // Each three-bit slot is remapped: changed (4) and unchanged (2) both become
            // unchanged, static (6) stays 6, and bit 0 is set so defaults are kept.
            OutlinedTextFieldLayout(
                finalModifier,
                finalColor,
                finalThickness,
                finalStartIndent,
                nextComposer,
                (flags and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                defaults
            )
        }
    }
}
