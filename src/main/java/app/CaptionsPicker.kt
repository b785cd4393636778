/*
 * Builds a captions picker sheet by calling the Compose runtime directly, opening and closing
 * every group and layout node by hand. PageEditor stacks a column holding Toolbar and a weighted,
 * scrollable box that hosts PageList. PageList draws one row that turns captions off, then one
 * PageItem per CaptionTrack. Clicks go back through remembered lambdas that write
 * binding.captionsEnabled and binding.showPicker and drive the player from VideoSession.current().
 * Each function opens a restart group and registers an updateScope lambda that calls it again with
 * re-encoded flags. Every start call must be matched by an end call in reverse order, or the slot
 * table falls out of step.
 */
package app

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.R

/**
 * Lays out the whole sheet: a column whose first child is the toolbar and whose second child is a
 * scrolling box filling the leftover height, with the page list inside that box.
 */
fun PageEditor(
    modifier: Modifier,
    host: PickerHost.Handle,
    binding: CaptionsState,
    list: List<CaptionTrack>,
    outerComposer: Composer,
    changed: Int
) {
    // Opens this call's restart scope. No branch here reads changed to skip, so the body runs on
    // every call and recomposition.
    val composer = outerComposer.startRestartGroup(788898255)
    composer.startReplaceableGroup(-483455358)
    val keyAt = Arrangements.top()
    // The column stacks children from the top and aligns them to the start edge; the same policy
    // is rebuilt in PageList and Toolbar.
    val measurePolicy =
        ColumnLayout.measurePolicy(keyAt, Alignments.start(), composer)
    composer.startReplaceableGroup(-1323940314)
    // Density, layout direction and view configuration are read from composition locals before the
    // node is started, so they can be written into it right after.
    val density =
        composer.consume(CompositionLocals.localDensity()) as Density
    val direction =
        composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
    val viewConfiguration =
        composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
    val nodeFactory = ComposeKeys.nodeFactory()
    val function = ComposableLambdaFactory.materializerOf(modifier)
    // Node building needs this applier type; any other applier fails here before a node is
    // started.
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    // On first composition a new layout node is created from the factory; on later passes the
    // existing node at this slot is reused.
    if (composer.inserting) {
        composer.createNode(nodeFactory)
    } else {
        composer.useNode()
    }
    // The four Updater.set calls run between disableReusing and enableReusing, and they push the
    // policy and local values into the node just created or reused.
    composer.disableReusing()
    Updater.set(
        composer,
        measurePolicy,
        ComposeKeys.measurePolicySetter()
    )
    Updater.set(composer, density, ComposeKeys.densitySetter())
    Updater.set(
        composer,
        direction,
        ComposeKeys.layoutDirectionSetter()
    )
    Updater.set(
        composer,
        viewConfiguration,
        ComposeKeys.viewConfigurationSetter()
    )
    composer.enableReusing()
    // The materializer built from modifier runs after the node's settings are written, inside the
    // still-open node.
    function.invoke(SkippableUpdater(composer), composer, 0)
    composer.startReplaceableGroup(2058660585)
    val columnScope = ColumnScopeInstance
    composer.startReplaceableGroup(1157296644)
    // The close action is remembered and keyed on binding, so a new lambda is built only when
    // binding changes.
    val bindingChanged = composer.changed(binding)
    var remembered: Any? = composer.rememberedValue()
    // On first composition the slot holds Composer.Empty, so the lambda is built and stored. Later
    // passes with the same binding reuse the stored instance, which lets Toolbar's changedInstance
    // check report no change.
    if (bindingChanged || remembered === Composer.Empty) {
        val closePicker = {
            binding.showPicker.value = false
        }
        composer.updateRememberedValue(closePicker)
        remembered = closePicker
    }
    composer.endReplaceableGroup()
    // The close button in the toolbar runs the remembered lambda, which only sets showPicker to
    // false.
    Toolbar(host, remembered as () -> Unit, composer, 8)
    // Weight makes the scrolling box take all column height the toolbar leaves.
    val weightedModifier: Modifier = ColumnScope.weight(columnScope, Modifier)
    // The scroll position is remembered, so it lasts across recompositions.
    val scrollState = Scrolling.rememberScrollState(composer)
    val scrollModifier = Scrolling.scroll(weightedModifier, scrollState, false, null, true, true)
    composer.startReplaceableGroup(733328855)
    // The box stacks its single child at the top start; scrolling comes from scrollModifier, not
    // from the box.
    val boxMeasurePolicy = BoxLayout.rememberMeasurePolicy(Alignments.topStart(), false, composer)
    composer.startReplaceableGroup(-1323940314)
    val boxDensity = composer.consume(CompositionLocals.localDensity()) as Density
    val direction1 = composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
    val viewConfiguration1 = composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
    val boxNodeFactory = ComposeKeys.nodeFactory()
    val function2 = ComposableLambdaFactory.materializerOf(scrollModifier)
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(boxNodeFactory)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater.set(
        composer,
        boxMeasurePolicy,
        ComposeKeys.measurePolicySetter()
    )
    Updater.set(composer, boxDensity, ComposeKeys.densitySetter())
    Updater.set(
        composer,
        direction1,
        ComposeKeys.layoutDirectionSetter()
    )
    Updater.set(
        composer,
        viewConfiguration1,
        ComposeKeys.viewConfigurationSetter()
    )
    composer.enableReusing()
    function2.invoke(SkippableUpdater(composer), composer, 0)
    composer.startReplaceableGroup(2058660585)
    val boxScope = BoxScopeInstance
    // Shifting right by 6 moves binding's flag slot (bits 7 to 9 here) into PageList's first slot,
    // and 0x40 is set in the slot for list. Example: changed = 256 gives 4 after the shift, so
    // PageList receives 68.
    PageList(binding, list, composer, (changed shr 6 and 14) or 0x40)
    // These ends close, in reverse order, the box's content group, box node, setup group and
    // layout group, then the same four for the column.
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    // endRestartGroup returns null when the runtime keeps no restart scope; otherwise the lambda
    // below is how this call alone gets re-run.
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { nextComposer: Composer, _: Int ->
            // re-encode the changed flags for the restarted call
            val flags = changed or 1
            // Bit 0 forces the rerun. A slot with only its high bit set is moved to the low bit.
            // Example: changed = 4 gives flags 5, low 0, high 4, and the result is 1 or 2 = 3, so
            // label's slot now reports 2.
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            PageEditor(
                modifier, host, binding, list, nextComposer,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
            )
        }
    }
}

/**
 * Draws the sheet header: a drag-handle pill, a bar with a centered translated title and a close
 * icon at the end, then a thin divider. Only function's flags feed the skip test.
 */
fun Toolbar(
    host: PickerHost.Handle,
    function: () -> Unit,
    outerComposer: Composer,
    changed: Int
) {
    var dirty: Int
    val composer = outerComposer.startRestartGroup(1547672355)
    // When the caller sent no flags in function's slot (bits 4 to 6), the instance is compared: 32
    // marks it changed and 16 marks it the same.
    dirty = if ((changed and 112) == 0) {
        changed or if (composer.changedInstance(function)) 32 else 16
    } else {
        changed
    }
    // Masking with 81 keeps bit 0 and bits 4 and 6. A result of exactly 16 with the composer
    // skipping skips the body. Example: dirty 16 skips, while dirty 32 gives 0 and redraws.
    if (((dirty and 81) != 16 || !composer.skipping)) {
        val composer2 = composer
        // The palette and translations are read once and shared by the pill, title, icon and
        // divider.
        val palette = composer2.consume(PaletteLocals.localPalette()) as Palette
        val translations = composer2.consume(TranslationLocals.localTranslations()) as Translations
        // The header column spans the full width, so the divider and the centered title line up
        // with the sheet's edges.
        val columnModifier: Modifier =
            Sizing.fillMaxWidth(Modifier)
        composer2.startReplaceableGroup(-483455358)
        val keyAt = Arrangements.top()
        val measurePolicy =
            ColumnLayout.measurePolicy(keyAt, Alignments.start(), composer2)
        composer2.startReplaceableGroup(-1323940314)
        val density =
            composer2.consume(CompositionLocals.localDensity()) as Density
        val direction =
            composer2.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
        val viewConfiguration =
            composer2.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
        val nodeFactory = ComposeKeys.nodeFactory()
        val function2 = ComposableLambdaFactory.materializerOf(columnModifier)
        if (composer2.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(nodeFactory)
        } else {
            composer2.useNode()
        }
        composer2.disableReusing()
        Updater.set(
            composer2,
            measurePolicy,
            ComposeKeys.measurePolicySetter()
        )
        Updater.set(composer2, density, ComposeKeys.densitySetter())
        Updater.set(
            composer2,
            direction,
            ComposeKeys.layoutDirectionSetter()
        )
        Updater.set(
            composer2,
            viewConfiguration,
            ComposeKeys.viewConfigurationSetter()
        )
        composer2.enableReusing()
        function2.invoke(SkippableUpdater(composer2), composer2, 0)
        composer2.startReplaceableGroup(2058660585)
        val columnScope = ColumnScopeInstance
        // The modifiers wrap from the inside out: centered horizontally, padded 8dp, 4dp tall and
        // 80dp wide, filled with palette color 0. Corners of 50 percent make the ends fully round.
        val baseModifier = Modifier
        // rounded handle bar at the top of the sheet
        BoxLayout.box(
            Backgrounds.background(
                Sizing.width(
                    Sizing.height(
                        Paddings.padding(
                            columnScope.align(
                                baseModifier,
                                Alignments.centerHorizontally()
                            ), DpUnits.dp(8.0f)
                        ), DpUnits.dp(4.0f)
                    ), DpUnits.dp(80.0f)
                ), palette.colors.get(0).color, RoundedCorners.percent(
                    50
                )
            ), composer2, 0
        )
        // The title bar has the shared row height and full width, so centerEnd puts the close
        // button at the far edge.
        val headerModifier: Modifier = Sizing.height(
            Sizing.fillMaxWidth(
                Modifier
            ), Dimens.rowHeight()
        )
        composer2.startReplaceableGroup(733328855)
        val boxMeasurePolicy = BoxLayout.rememberMeasurePolicy(
            Alignments.topStart(),
            false,
            composer2
        )
        composer2.startReplaceableGroup(-1323940314)
        val boxDensity =
            composer2.consume(CompositionLocals.localDensity()) as Density
        val direction2 =
            composer2.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
        val viewConfiguration2 =
            composer2.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
        val boxNodeFactory = ComposeKeys.nodeFactory()
        val function3 = ComposableLambdaFactory.materializerOf(headerModifier)
        if (composer2.applier !is Applier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(boxNodeFactory)
        } else {
            composer2.useNode()
        }
        composer2.disableReusing()
        Updater.set(
            composer2,
            boxMeasurePolicy,
            ComposeKeys.measurePolicySetter()
        )
        Updater.set(
            composer2,
            boxDensity,
            ComposeKeys.densitySetter()
        )
        Updater.set(
            composer2,
            direction2,
            ComposeKeys.layoutDirectionSetter()
        )
        Updater.set(
            composer2,
            viewConfiguration2,
            ComposeKeys.viewConfigurationSetter()
        )
        composer2.enableReusing()
        function3.invoke(SkippableUpdater(composer2), composer2, 0)
        composer2.startReplaceableGroup(2058660585)
        val boxScope = BoxScopeInstance
        val titleBase = Modifier
        // The title and the close button share one box, so the title stays centered in the full
        // width whatever space the button takes.
        val titleModifier = boxScope.align(
            titleBase,
            Alignments.center()
        )
        // The title comes from the translations, not from a literal.
        val title = translations.translate("captions.title")
        Texts.text(
            title,
            titleModifier,
            palette.colors.get(0).color,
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
            null,
            composer2,
            0,
            0,
            131064
        )
        // The button runs function, which PageEditor supplies as the picker's close action.
        // Shifting dirty right by 3 moves function's slot into the button's first slot; for
        // example 16 becomes 2.
        IconButtons.iconButton(
            function, boxScope.align(
                Modifier,
                Alignments.centerEnd()
            ), false, null,
            ComposableLambdas.composableLambda(composer2, -1675133838
            ) { composer3: Composer, i3: Int ->
                if ((i3 and 11) != 2 || !composer3.skipping) {
                    // The close drawable is tinted with palette color 0 and given "close" as its
                    // content description.
                    IconElements.icon(
                        Painters.painterResource(
                            R.drawable.close,
                            composer3,
                            0
                        ), "close", null,
                        palette.colors.get(0).color, composer3, 56, 4
                    )
                } else {
                    composer3.skipToGroupEnd()
                }
            }, composer2, (dirty shr 3 and 14) or 24576, 12
        )
        composer2.endReplaceableGroup()
        composer2.endNode()
        composer2.endReplaceableGroup()
        composer2.endReplaceableGroup()
        // A 0.5dp divider in palette color 2 separates the header from the list below.
        Dividers.divider(
            null,
            palette.colors.get(2).color,
            DpUnits.dp(0.5f), 0.0f, composer2, 384, 9
        )
        composer2.endReplaceableGroup()
        composer2.endNode()
        composer2.endReplaceableGroup()
        composer2.endReplaceableGroup()
    } else {
        // With function unchanged, the whole header group is jumped over and its nodes stay as
        // they were.
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        // Example: changed = 32 (function changed) gives flags 33, low 0, high 32, and the result
        // is 1 or 16 = 17, so the rerun sees function as the same instance.
        endRestartGroup.updateScope { nextComposer: Composer, _: Int ->
            // re-encode the changed flags for the restarted call
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            Toolbar(
                host, function, nextComposer,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
            )
        }
    }
}

/**
 * Lists the caption choices: a first row that turns captions off, then one row per track in list
 * order. Both actions are remembered lambdas keyed on binding.
 */
fun PageList(binding: CaptionsState, list: List<CaptionTrack>, outerComposer: Composer, changed: Int) {
    var rememberedValue: Any?
    var rememberedValue2: Any?
    val composer = outerComposer.startRestartGroup(169692466)
    composer.startReplaceableGroup(1157296644)
    val bindingChanged = composer.changed(binding)
    rememberedValue = composer.rememberedValue()
    // The disable action sets captionsEnabled to false and rebuilds the player's track parameters
    // with track type 3 removed, instead of changing the current parameters in place.
    if (bindingChanged || rememberedValue === Composer.Empty) {
        // turn captions off
        rememberedValue = { binding.captionsEnabled.value = false
            val player = VideoSession.current().player
            player.setTrackParameters(player.trackParameters().toBuilder().withoutTrackType(3).build())
        }
        // The lambda is stored only when binding changed or nothing was stored yet; otherwise the
        // earlier instance is used again.
        composer.updateRememberedValue(rememberedValue)
    }
    composer.endReplaceableGroup()
    val function = rememberedValue as () -> Unit
    composer.startReplaceableGroup(1157296644)
    val bindingChanged2 = composer.changed(binding)
    rememberedValue2 = composer.rememberedValue()
    // The select action marks captions enabled before handing the chosen track to the session, so
    // the enabled flag is already true when selectCaptions runs.
    if (bindingChanged2 || rememberedValue2 === Composer.Empty) {
        rememberedValue2 = { page: CaptionTrack ->
            binding.captionsEnabled.value = true
            VideoSession.current().selectCaptions(page)
        }
        composer.updateRememberedValue(rememberedValue2)
    }
    composer.endReplaceableGroup()
    val function2 = rememberedValue2 as (CaptionTrack) -> Unit
    composer.startReplaceableGroup(-483455358)
    val columnModifier: Modifier = Modifier
    val keyAt = Arrangements.top()
    val measurePolicy =
        ColumnLayout.measurePolicy(keyAt, Alignments.start(), composer)
    composer.startReplaceableGroup(-1323940314)
    val density =
        composer.consume(CompositionLocals.localDensity()) as Density
    val direction =
        composer.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
    val viewConfiguration =
        composer.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
    val function3 = ComposeKeys.nodeFactory()
    val function4 = ComposableLambdaFactory.materializerOf(columnModifier)
    if (composer.applier !is Applier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(function3)
    } else {
        composer.useNode()
    }
    composer.disableReusing()
    Updater.set(
        composer,
        measurePolicy,
        ComposeKeys.measurePolicySetter()
    )
    Updater.set(composer, density, ComposeKeys.densitySetter())
    Updater.set(
        composer,
        direction,
        ComposeKeys.layoutDirectionSetter()
    )
    Updater.set(
        composer,
        viewConfiguration,
        ComposeKeys.viewConfigurationSetter()
    )
    composer.enableReusing()
    function4.invoke(SkippableUpdater(composer), composer, 0)
    composer.startReplaceableGroup(2058660585)
    val columnScope = ColumnScopeInstance
    // The disable row's label comes from the translations, read directly from the composition
    // local.
    val s: String = (composer.consume(TranslationLocals.localTranslations()) as Translations).translate(
        "captions.disable"
    )
    // The enabled flag is read once here for the disable row; the track rows read it again inside
    // the loop.
    var booleanValue: Boolean = binding.captionsEnabled.value as Boolean
    composer.startReplaceableGroup(1157296644)
    val functionChanged = composer.changed(function)
    rememberedValue = composer.rememberedValue()
    // A second remembered wrapper keyed on function is built, so its instance changes only when
    // the disable action itself is rebuilt.
    if (functionChanged || rememberedValue === Composer.Empty) {
        val disableCaptions = { function.invoke()
        }
        composer.updateRememberedValue(disableCaptions)
        rememberedValue = disableCaptions
    }
    composer.endReplaceableGroup()
    // The disable row shows as selected while captions are off. Because PageItem disables the
    // button of a selected row, it cannot be pressed again then. Unlike the track rows, it leaves
    // the picker open.
    PageItem(
        s,
        !booleanValue,
        rememberedValue as () -> Unit,
        composer,
        0
    )
    composer.startReplaceableGroup(1063585541)
    // The loop sits in its own replaceable group, so a list of a different length changes only
    // this group's contents.
    for (page in list) {
        // The label falls back to fallbackLabel; a track with neither label still gets a row.
        val pageLabel = page.label ?: page.fallbackLabel ?: ""
        // A track row is marked only when captions are enabled and the track itself reports
        // selected, so no track is checked while captions are off.
        PageItem(
            pageLabel,
            (binding.captionsEnabled.value as Boolean) && page.selected,
            {
                // The track is selected first and the picker is hidden second.
                function2.invoke(page)
                binding.showPicker.value = false
            }, composer, 0
        )
    }
    // The first end closes the loop group; the rest close the column's content group, node, setup
    // group and layout group.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { nextComposer: Composer, _: Int ->
            // re-encode the changed flags for the restarted call
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            PageList(
                binding, list, nextComposer,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
            )
        }
    }
}

/**
 * Draws one full-width row as a button with transparent colors: a square slot that shows a check
 * when selected, then the label. Its three flag slots belong to label, selected and function.
 */
fun PageItem(label: String, selected: Boolean, function: () -> Unit, outerComposer: Composer, changed: Int) {
    var dirty: Int
    val composer = outerComposer.startRestartGroup(-31121006)
    // Slot one (bits 1 to 3) belongs to label: 4 means it changed, 2 means it is the same.
    dirty = if ((changed and 14) == 0) {
        changed or if (composer.changed(label)) 4 else 2
    } else {
        changed
    }
    // Slot two (bits 4 to 6) belongs to selected: 32 means changed, 16 means the same.
    if ((changed and 112) == 0) {
        dirty = dirty or if (composer.changed(selected)) 32 else 16
    }
    // Slot three (bits 7 to 9) belongs to function, compared by instance: 256 means changed, 128
    // means the same.
    if ((changed and 896) == 0) {
        dirty = dirty or if (composer.changedInstance(function)) 256 else 128
    }
    // The body is skipped only when the masked flags equal 146, which is 2 + 16 + 128. Example: if
    // selected changed, dirty = 162, and masking with 731 drops the 32, giving 130, so the row
    // redraws.
    if ((dirty and 731) != 146 || !composer.skipping) {
        // The padding has no horizontal inset, so the icon slot starts at the row's edge.
        val contentPadding = Paddings.paddingValues(0.0f, 0.0f, 3)
        // Enabled and disabled states use the same transparent background and palette color 0
        // content, so disabling the selected row leaves its look unchanged; only the check marks
        // it.
        val background = Colors.transparent()
        val disabledBackground = Colors.transparent()
        val contentColor = (composer.consume(PaletteLocals.localPalette()) as Palette).colors.get(0).color
        val disabledContentColor = (composer.consume(PaletteLocals.localPalette()) as Palette).colors.get(0).color
        // The button is enabled only when the row is not selected. Shifting dirty right by 6 moves
        // function's slot into the button's first slot; for example 128 becomes 2.
        Buttons.button(
            function, null, !selected, null, null, null, null, ButtonStyles.buttonColors(
                background,
                contentColor,
                disabledBackground,
                disabledContentColor,
                composer,
                390,
                0
            ), contentPadding, ComposableLambdas.composableLambda(
                composer,
                -1646925438
            ) { rowScope: RowScope, composer3: Composer, i3: Int ->
                var rowDirty = i3
                // Slot one of the row content belongs to rowScope: 4 means changed, 2 means the
                // same.
                if ((rowDirty and 14) == 0) {
                    rowDirty = rowDirty or if (composer3.changed(rowScope)) 4 else 2
                }
                // The row content is skipped only when its masked flags equal 18 and the composer
                // allows skipping.
                if ((rowDirty and 91) != 18 || !composer3.skipping) {
                    // The icon slot is a square one row-height wide. It keeps that size when
                    // empty, so labels in selected and unselected rows line up.
                    val iconSlotModifier: Modifier = Sizing.width(
                        Sizing.height(
                            Modifier,
                            Dimens.rowHeight()
                        ), Dimens.rowHeight()
                    )
                    val center =
                        Alignments.center()
                    val showCheck = selected
                    composer3.startReplaceableGroup(733328855)
                    val boxMeasurePolicy = BoxLayout.rememberMeasurePolicy(center, false, composer3)
                    composer3.startReplaceableGroup(-1323940314)
                    val density =
                        composer3.consume(CompositionLocals.localDensity()) as Density
                    val direction =
                        composer3.consume(CompositionLocals.localLayoutDirection()) as LayoutDirection
                    val viewConfiguration =
                        composer3.consume(CompositionLocals.localViewConfiguration()) as ViewConfiguration
                    val nodeFactory = ComposeKeys.nodeFactory()
                    val function2 =
                        ComposableLambdaFactory.materializerOf(iconSlotModifier)
                    if (composer3.applier !is Applier<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer3.startReusableNode()
                    if (composer3.inserting) {
                        composer3.createNode(nodeFactory)
                    } else {
                        composer3.useNode()
                    }
                    composer3.disableReusing()
                    Updater.set(
                        composer3,
                        boxMeasurePolicy,
                        ComposeKeys.measurePolicySetter()
                    )
                    Updater.set(
                        composer3,
                        density,
                        ComposeKeys.densitySetter()
                    )
                    Updater.set(
                        composer3,
                        direction,
                        ComposeKeys.layoutDirectionSetter()
                    )
                    Updater.set(
                        composer3,
                        viewConfiguration,
                        ComposeKeys.viewConfigurationSetter()
                    )
                    composer3.enableReusing()
                    function2.invoke(SkippableUpdater(composer3), composer3, 0)
                    composer3.startReplaceableGroup(2058660585)
                    val boxScope = BoxScopeInstance
                    // The optional check icon sits in its own group, so showing or hiding it keeps
                    // the slots after it in place.
                    composer3.startReplaceableGroup(1923943920)
                    if (showCheck) {
                        IconElements.icon(
                            Painters.painterResource(R.drawable.check, composer3, 0),
                            "selected", null, 0, composer3, 56, 12
                        )
                    }
                    composer3.endReplaceableGroup()
                    composer3.endReplaceableGroup()
                    composer3.endNode()
                    composer3.endReplaceableGroup()
                    composer3.endReplaceableGroup()
                    // A weight of 1 gives the label all the row width left after the icon slot.
                    val labelModifier = RowScope.weight(rowScope, Modifier, 1.0f)
                    // Passing dirty and 14 forwards label's flags to the text call, since label is
                    // its first argument.
                    Texts.text(
                        label, labelModifier, 0, 0,
                        null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer3, (dirty and 14), 0, 131068
                    )
                } else {
                    composer3.skipToGroupEnd()
                }
            }, composer, (dirty shr 6 and 14) or 0x36006000, 106
        )
    } else {
        // When all three inputs are unchanged, the button group is jumped over and its node stays
        // as drawn.
        composer.skipToGroupEnd()
    }
    val endRestartGroup = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope { composer3: Composer, _: Int ->
            // re-encode the changed flags for the restarted call
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            // The rerun gets the same label, selected and function, and the flags are recoded the
            // same way as in the other three functions.
            PageItem(
                label, selected, function, composer3,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
            )
        }
    }
}
