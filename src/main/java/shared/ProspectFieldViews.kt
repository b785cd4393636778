/*
 * Builds a prospect's manual-input form on a composer: a summary header, an optional read-only
 * hint, a scrolling list of labelled text inputs and a submit button. manualInputForm remembers
 * one ProspectFormValidator in the composition. Each input reads its text from the validator's
 * fieldsState and writes edits back through updateValue by list index. The validator also decides
 * per-field error messages and whether the button is enabled, and its field list is what onSubmit
 * receives. Every node is opened with start calls, a create-or-reuse step and property setters,
 * then closed by matching end calls in reverse order. Each function also registers a callback that
 * calls it again with the same arguments.
 */
package shared

import com.prirero.android.attendancescanner.metadata.MetadataParam
import com.prirero.android.universalcapture.MetadataParamField

/**
 * Holds no fields of its own; the form's mutable state lives in composer slots, namely the
 * remembered ProspectFormValidator and the scroll state.
 */
object ProspectFieldViews {
    /**
     * Draws the whole form for model, with changed carrying the caller's change bits for the
     * arguments. A null model draws nothing and only registers the recompose callback. hideValues
     * blanks what the inputs display but not the stored values. onSubmit receives the validator's
     * complete field list tagged MetadataParamField.ManualInput, including pairs that were not
     * shown.
     */
    @JvmStatic
    fun manualInputForm(
        model: ManualInputModel?,
        actionLabel: String,
        onSubmit: (List<Pair<MetadataParam, String>>, MetadataParamField) -> Unit,
        hideValues: Boolean,
        parentComposer: UiComposer,
        changed: Int
    ) {
        // This restart group must be closed by endRestartGroup on every return path: the
        // null-model exit below and the end of the function. Every later start call is matched by
        // an end call in reverse order.
        val composer = parentComposer.startRestartGroup(-94534920)
        if (model == null) {
            // The early exit registers the same recompose callback as the normal end, so a later
            // recomposition calls manualInputForm again with identical arguments.
            composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
                // Recompose with the caller's change flags marked as forced.
                val flags = changed or 1
                // Traced: changed = 4 gives flags = 5, low = 0 and high = 4, so the result is (5
                // and 0xc9249249) = 1 or (4 shr 1) = 2, which is 3. changed = 2 gives flags = 3,
                // low = 2 and high = 0, which is also 3. Within the masked bits, a set upper bit
                // moves down one place onto its lower neighbour, and bit 0 stays set.
                val low = 0x12492492 and flags
                val high = 0x24924924 and flags
                manualInputForm(
                    model, actionLabel, onSubmit, hideValues, nextComposer,
                    (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
                )
            }
            return
        }

        // Theme colours are read once and reused for every background and text colour this
        // function draws.
        val colors = composer.consume(AppThemeLocals.colors())
        // The outer column fills the available size on the theme background. Its children are the
        // header, the hint, the scrolling list and the button, kept 16 dp apart by the
        // arrangement.
        val outerModifier = BackgroundModifiers.background(
            SizeModifiers.fillMaxSize(UiModifier),
            colors.background,
            BasicShapes.rectangle()
        )
        val outerArrangement = Arrangements.spacedBy(Dimens.dp(16.0f))
        composer.startReplaceableGroup(-483455358)
        // The measure policy is built inside the group opened just above. That group stays open
        // until the closing calls at the end of the function.
        val outerPolicy = ColumnPolicies.columnMeasurePolicy(outerArrangement, Alignments.start(), composer)
        composer.startReplaceableGroup(-1323940314)
        val outerDensity = composer.consume(UiLocals.density())
        val outerDirection = composer.consume(UiLocals.layoutDirection())
        val outerConfiguration = composer.consume(UiLocals.viewConfiguration())
        val outerFactory = UiNode.factory()
        val outerMaterializer = Materializers.materializerOf(outerModifier)
        // Each node below runs only under an applier that is a Store; any other applier throws
        // IllegalStateException before a node is touched.
        if (composer.applier() !is Store<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // On first insertion a fresh node comes from the factory. On later passes the node already
        // at this position is reused instead.
        if (composer.isInserting()) {
            composer.createNode(outerFactory)
        } else {
            composer.useNode()
        }
        // Reusing is switched off while the measure policy, density, layout direction and view
        // configuration are written onto the node, then switched back on.
        composer.disableReusing()
        NodeUpdater.set(composer, outerPolicy, UiNode.measurePolicySetter())
        NodeUpdater.set(composer, outerDensity, UiNode.densitySetter())
        NodeUpdater.set(composer, outerDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.set(composer, outerConfiguration, UiNode.viewConfigurationSetter())
        composer.enableReusing()
        // The materializer applies the outer modifier to the node. The group opened next holds the
        // column's content.
        outerMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // The outer column's scope, needed to build the scroll modifier below.
        val outerScope = ColumnScopeImpl

        // The header draws nothing when model.summary is null.
        scanSummaryHeader(model.summary, composer, 0)
        composer.startReplaceableGroup(-2019086126)
        // The hint is drawn only in read-only mode, at full width. Its second padding value is 16
        // dp when there is no summary and 0 dp when a header sits above it.
        if (model.readOnly) {
            readOnlyHint(
                SizeModifiers.fillMaxWidth(
                    Paddings.paddingWithDefaults(
                        UiModifier,
                        0.0f,
                        if (model.summary == null) Dimens.dp(16.0f) else Dimens.dp(0.0f),
                        0.0f,
                        0.0f,
                        13
                    )
                ),
                Translations.instance().translate("leads.prospect_edit.readonly_hint"),
                composer,
                0
            )
        }
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(-492369756)
        // The validator is created only when the slot still holds the empty marker. Later changes
        // to model.params or model.values therefore do not reach an existing validator.
        var remembered = composer.rememberedValue()
        if (remembered === UiComposer.empty()) {
            // Start every field with its stored text value, or empty when there is none.
            val initialFields = model.params.associateWith { param ->
                (model.values[param.key] as? String) ?: ""
            }.toList()
            remembered = ProspectFormValidator(initialFields)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()
        // Every later read and write of field text goes through this one validator instance.
        val validator = remembered as ProspectFormValidator

        // The scroll modifier is scoped to the outer column and wraps the inner column, so only
        // the field list scrolls. The header, hint and button stay outside it.
        val scrollState = Scrolling.rememberScrollState(composer)
        val scrollModifier = ColumnContent.scopedModifier(
            outerScope,
            Scrolling.scroll(UiModifier, scrollState, false, null, true, true)
        )
        composer.startReplaceableGroup(-483455358)
        // The scrolling column stacks its single child from the top with no extra spacing.
        val scrollPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top(), Alignments.start(), composer)
        composer.startReplaceableGroup(-1323940314)
        val scrollDensity = composer.consume(UiLocals.density())
        val scrollDirection = composer.consume(UiLocals.layoutDirection())
        val scrollConfiguration = composer.consume(UiLocals.viewConfiguration())
        val scrollFactory = UiNode.factory()
        val scrollMaterializer = Materializers.materializerOf(scrollModifier)
        // This is the same applier check and create-or-reuse sequence as the outer column, here
        // applying the scroll modifier.
        if (composer.applier() !is Store<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.isInserting()) {
            composer.createNode(scrollFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, scrollPolicy, UiNode.measurePolicySetter())
        NodeUpdater.set(composer, scrollDensity, UiNode.densitySetter())
        NodeUpdater.set(composer, scrollDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.set(composer, scrollConfiguration, UiNode.viewConfigurationSetter())
        composer.enableReusing()
        scrollMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)

        // The fields container has a surface background and symmetric padding of 12 dp and 24 dp,
        // and spaces its field items 16 dp apart.
        val fieldsModifier = Paddings.paddingSymmetric(
            BackgroundModifiers.background(UiModifier, colors.surface, BasicShapes.rectangle()),
            Dimens.dp(12.0f),
            Dimens.dp(24.0f)
        )
        val fieldsArrangement = Arrangements.spacedBy(Dimens.dp(16.0f))
        composer.startReplaceableGroup(-483455358)
        val fieldsPolicy = ColumnPolicies.columnMeasurePolicy(fieldsArrangement, Alignments.start(), composer)
        composer.startReplaceableGroup(-1323940314)
        val fieldsDensity = composer.consume(UiLocals.density())
        val fieldsDirection = composer.consume(UiLocals.layoutDirection())
        val fieldsConfiguration = composer.consume(UiLocals.viewConfiguration())
        val fieldsFactory = UiNode.factory()
        val fieldsMaterializer = Materializers.materializerOf(fieldsModifier)
        // This is the same node sequence again, now for the fields container.
        if (composer.applier() !is Store<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.isInserting()) {
            composer.createNode(fieldsFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, fieldsPolicy, UiNode.measurePolicySetter())
        NodeUpdater.set(composer, fieldsDensity, UiNode.densitySetter())
        NodeUpdater.set(composer, fieldsDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.set(composer, fieldsConfiguration, UiNode.viewConfigurationSetter())
        composer.enableReusing()
        fieldsMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)

        // One group wraps the whole loop, so a change in how many items are drawn stays inside it.
        composer.startReplaceableGroup(868023881)
        // index is the position in fieldsState's list and counts pairs that are skipped below.
        // updateValue therefore always addresses the same entry that was read.
        validator.fieldsState.currentValue().forEachIndexed { index, field ->
            val value = field.second
            // In read-only mode fields without a value are not shown.
            if (!value.isBlank() || !model.readOnly) {
                // The marker records the position before the item's groups open, so a param-less
                // pair can close back to it.
                val marker = composer.currentMarker()
                composer.startReplaceableGroup(-483455358)
                val itemPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top(), Alignments.start(), composer)
                composer.startReplaceableGroup(-1323940314)
                val itemDensity = composer.consume(UiLocals.density())
                val itemDirection = composer.consume(UiLocals.layoutDirection())
                val itemConfiguration = composer.consume(UiLocals.viewConfiguration())
                val itemFactory = UiNode.factory()
                // Each visible pair gets a plain column holding its label row, its input and an
                // optional error line.
                val itemMaterializer = Materializers.materializerOf(UiModifier)
                if (composer.applier() !is Store<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(itemFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, itemPolicy, UiNode.measurePolicySetter())
                NodeUpdater.set(composer, itemDensity, UiNode.densitySetter())
                NodeUpdater.set(composer, itemDirection, UiNode.layoutDirectionSetter())
                NodeUpdater.set(composer, itemConfiguration, UiNode.viewConfigurationSetter())
                composer.enableReusing()
                itemMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)

                val param = field.first
                // A pair with a null param draws neither label nor input. endToMarker closes what
                // this item opened since the marker.
                if (param == null) {
                    composer.endToMarker(marker)
                } else {
                    // The label row has symmetric padding of 0 dp and 8 dp and places its texts
                    // from the start, aligned to the top.
                    val rowModifier = Paddings.paddingSymmetric(UiModifier, Dimens.dp(0.0f), Dimens.dp(8.0f))
                    composer.startReplaceableGroup(693286680)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start(), Alignments.top(), composer)
                    composer.startReplaceableGroup(-1323940314)
                    val rowDensity = composer.consume(UiLocals.density())
                    val rowDirection = composer.consume(UiLocals.layoutDirection())
                    val rowConfiguration = composer.consume(UiLocals.viewConfiguration())
                    val rowFactory = UiNode.factory()
                    val rowMaterializer = Materializers.materializerOf(rowModifier)
                    if (composer.applier() !is Store<*>) {
                        throw IllegalStateException("Invalid applier")
                    }
                    composer.startReusableNode()
                    if (composer.isInserting()) {
                        composer.createNode(rowFactory)
                    } else {
                        composer.useNode()
                    }
                    composer.disableReusing()
                    NodeUpdater.set(composer, rowPolicy, UiNode.measurePolicySetter())
                    NodeUpdater.set(composer, rowDensity, UiNode.densitySetter())
                    NodeUpdater.set(composer, rowDirection, UiNode.layoutDirectionSetter())
                    NodeUpdater.set(composer, rowConfiguration, UiNode.viewConfigurationSetter())
                    composer.enableReusing()
                    rowMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)

                    // required is nullable, so only true counts. keyName "Email" that is required
                    // and editable gives "Email *". In read-only mode, or when not required, it
                    // stays "Email".
                    val label = "${param.keyName}${if (param.required == true && !model.readOnly) " *" else ""}"
                    // The raw bits of 12.0f fill the low 32 bits, and bit 32 is set beside them.
                    // The same packing is used for every text size in this file.
                    val labelSize = TextUnits.pack(12.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
                    val labelWeight = TextWeight.titleWeight()
                    TextViews.text(
                        label, null, colors.textPrimary, labelSize, null, labelWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composer, 199680, 0, 131026
                    )
                    composer.startReplaceableGroup(2079385073)
                    // A suffix, looked up by key, follows optional fields in editable mode. Its
                    // own group lets it appear or vanish between compositions.
                    if (param.required != true && !model.readOnly) {
                        val optionalText = " (" +
                            Translations.instance().translate("leads.universal_capture.optional_manual_input") + ')'
                        val optionalSize = TextUnits.pack(12.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
                        val optionalWeight = TextWeight.bodyWeight()
                        TextViews.text(
                            optionalText,
                            Paddings.paddingWithDefaults(UiModifier, Dimens.dp(2.0f), 0.0f, 0.0f, 0.0f, 14),
                            colors.textPrimary, optionalSize, null, optionalWeight, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composer, 199728, 0, 131024
                        )
                    }
                    // These calls close the suffix group, the row content group, the row node and
                    // the row's two outer groups, in that order. The input and error line then
                    // follow as siblings inside the item column.
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    composer.endNode()
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()

                    // Only the displayed text is blanked. value still drives the error check
                    // below, so an error line can appear under a blank-looking input.
                    val fieldText = if (hideValues) "" else value
                    val cursorBrush = SolidBrush(colors.textPrimary)
                    // The input text takes the theme text colour at half alpha in read-only mode
                    // and full alpha otherwise.
                    val fieldStyle = TextAppearance.copyDefaults(
                        composer.consume(TextViews.localTextStyle()),
                        ColorAlpha.withAlpha(colors.textPrimary, if (model.readOnly) 0.5f else 1.0f),
                        0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L,
                        null, null, null, null, null, 4194302
                    )
                    // The input box has a rounded 4 dp background, symmetric padding of 8 dp and 0
                    // dp, and a 36 dp height, with its content centred vertically.
                    val fieldModifier = SizeModifiers.wrapContentHeight(
                        SizeModifiers.height(
                            Paddings.paddingSymmetric(
                                BackgroundModifiers.background(
                                    UiModifier,
                                    colors.inputBackground,
                                    RoundedShapes.rounded(Dimens.dp(4.0f))
                                ),
                                Dimens.dp(8.0f),
                                Dimens.dp(0.0f)
                            ),
                            Dimens.dp(36.0f)
                        ),
                        Alignments.centerVertically()
                    )
                    // The keyboard keeps its defaults except for the IME action.
                    val keyboardOptions = KeyboardSettings.withImeAction(
                        KeyboardSettings.defaults(),
                        ImeActions.fieldAction()
                    )
                    val readOnly = model.readOnly
                    // Edits never touch a local variable. They are sent to validator.updateValue
                    // with this item's index, and the input's text on the next pass comes from
                    // fieldsState again.
                    TextFields.basicTextField(
                        fieldText,
                        { newValue: String -> validator.updateValue(index, newValue) },
                        fieldModifier,
                        !readOnly,
                        false,
                        fieldStyle,
                        null, null, null,
                        keyboardOptions,
                        null, false, 1, null, null, 0L, null,
                        cursorBrush,
                        composer, 0, 384, 126416
                    )
                    composer.startReplaceableGroup(1221880157)
                    // Empty values never show an error. A non-empty invalid value shows the
                    // message found for param.key, and nothing appears when that message is null
                    // or empty.
                    if (value.length > 0 && !validator.isValid(param)) {
                        val message = ProspectFormValidator.errorMessageFor(param.key)
                        if (!message.isNullOrEmpty()) {
                            FieldMessages.errorText(null, message, composer, 0, 1)
                        }
                    }
                    composer.endReplaceableGroup()
                }
                // These calls close the item column's content group, its node and its two outer
                // groups.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
        }
        // This cascade closes the loop group, then the fields container, then the scrolling
        // column. Each container closes with its content group, its node and its two outer groups,
        // mirroring the order they were opened.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        composer.startReplaceableGroup(1029754391)
        // The button appears only in editable mode, and validator.canSubmit() is passed to it.
        // Submitting hands over fieldsState's current list at that moment.
        if (!model.readOnly) {
            ActionButtons.primaryButton(
                null,
                actionLabel,
                validator.canSubmit(),
                ComposableLambdas.composableLambda(composer, -1410413631, { hintComposer: UiComposer, hintChanged: Int ->
                    if ((hintChanged and 0xb) == 2 && hintComposer.isSkipping()) {
                        hintComposer.skipToGroupEnd()
                    } else {
                        FieldMessages.manualHint(
                            validator,
                            Translations.instance().translate("leads.universal_capture.manual_hint"),
                            hintComposer,
                            8
                        )
                    }
                }),
                { onSubmit(validator.fieldsState.currentValue(), MetadataParamField.ManualInput) },
                composer,
                (changed and 0x70) or 0xc00,
                1
            )
        }
        // These calls close the button group, then the outer column's content group, node and two
        // outer groups.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()

        // The normal exit registers the same callback as the null-model exit.
        composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            manualInputForm(
                model, actionLabel, onSubmit, hideValues, nextComposer,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
            )
        }
    }

    /**
     * Draws a card for summary: an avatar with initials beside the full name and subtitle. A null
     * summary draws nothing.
     */
    @JvmStatic
    fun scanSummaryHeader(summary: ScanSummary?, parentComposer: UiComposer, changed: Int) {
        val composer = parentComposer.startRestartGroup(-1966643010)
        // When the caller's bits 1 to 3 are all zero, the summary is compared against its stored
        // slot. Traced with changed = 0: an unchanged summary gives dirty = 2, and 2 and 0xb = 2,
        // so a skipping composer skips. A changed summary gives 4, which does not match, so the
        // card is redrawn.
        val dirty = if ((changed and 0xe) == 0) (if (composer.changed(summary)) 4 else 2) or changed else changed
        if ((dirty and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // A null summary closes the restart group early and returns. The end-of-function
            // callback is then not reached, so the callback is registered here.
            if (summary == null) {
                composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
                    val flags = changed or 1
                    val low = 0x12492492 and flags
                    val high = 0x24924924 and flags
                    scanSummaryHeader(
                        summary, nextComposer,
                        (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
                    )
                }
                return
            }

            // The card is a box on the surface colour, with its content placed top-start.
            val colors = composer.consume(AppThemeLocals.colors())
            val cardModifier = BackgroundModifiers.background(UiModifier, colors.surface, BasicShapes.rectangle())
            composer.startReplaceableGroup(733328855)
            val cardPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart(), false, composer)
            composer.startReplaceableGroup(-1323940314)
            val cardDensity = composer.consume(UiLocals.density())
            val cardDirection = composer.consume(UiLocals.layoutDirection())
            val cardConfiguration = composer.consume(UiLocals.viewConfiguration())
            val cardFactory = UiNode.factory()
            val cardMaterializer = Materializers.materializerOf(cardModifier)
            if (composer.applier() !is Store<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(cardFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, cardPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, cardDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, cardDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, cardConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            cardMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // The header row fills the width with padding values of 24, 24, 24 and 12 dp and
            // centres its children vertically.
            val headerModifier = SizeModifiers.fillMaxWidth(
                Paddings.padding(
                    UiModifier,
                    Dimens.dp(24.0f),
                    Dimens.dp(24.0f),
                    Dimens.dp(24.0f),
                    Dimens.dp(12.0f)
                )
            )
            val headerAlignment = Alignments.centerVertically()
            composer.startReplaceableGroup(693286680)
            val headerPolicy = RowPolicies.rowMeasurePolicy(Arrangements.start(), headerAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val headerDensity = composer.consume(UiLocals.density())
            val headerDirection = composer.consume(UiLocals.layoutDirection())
            val headerConfiguration = composer.consume(UiLocals.viewConfiguration())
            val headerFactory = UiNode.factory()
            val headerMaterializer = Materializers.materializerOf(headerModifier)
            if (composer.applier() !is Store<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(headerFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, headerPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, headerDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, headerDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, headerConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            headerMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // The avatar is a 42 dp circle on the theme avatar background, with its content
            // centred.
            val avatarModifier = BackgroundModifiers.background(
                SizeModifiers.size(UiModifier, Dimens.dp(42.0f)),
                composer.consume(AppThemeLocals.colors()).avatarBackground,
                RoundedShapes.circle()
            )
            val avatarAlignment = Alignments.center()
            composer.startReplaceableGroup(733328855)
            val avatarPolicy = BoxPolicies.boxMeasurePolicy(avatarAlignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val avatarDensity = composer.consume(UiLocals.density())
            val avatarDirection = composer.consume(UiLocals.layoutDirection())
            val avatarConfiguration = composer.consume(UiLocals.viewConfiguration())
            val avatarFactory = UiNode.factory()
            val avatarMaterializer = Materializers.materializerOf(avatarModifier)
            if (composer.applier() !is Store<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(avatarFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, avatarPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, avatarDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, avatarDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, avatarConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            avatarMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Initials: first letter of each name part, upper-cased.
            val firstInitial = summary.firstName.firstOrNull()?.toString() ?: ""
            val lastInitial = summary.lastName.firstOrNull()?.toString() ?: ""
            // firstName "anna" and lastName "lee" give "AL". An empty part adds nothing, so an
            // empty firstName gives "L" and two empty parts give "".
            val initials = (firstInitial + lastInitial).uppercase()
            // The initials use size 20.0f, packed the same way as the label size.
            val initialsSize = TextUnits.pack(20.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
            val initialsWeight = TextWeight.badgeWeight()
            val initialsColor = composer.consume(AppThemeLocals.colors()).avatarText
            TextViews.text(
                initials,
                Paddings.paddingWithDefaults(UiModifier, Dimens.dp(2.0f), 0.0f, 0.0f, 0.0f, 14),
                initialsColor, initialsSize, null, initialsWeight, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, null, composer, 199728, 0, 131024
            )
            // These calls close the avatar box's content group, node and two outer groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // The details column sits 8 dp after the avatar by its first padding value and stacks
            // the name above the subtitle.
            val detailsModifier = Paddings.paddingWithDefaults(UiModifier, Dimens.dp(8.0f), 0.0f, 0.0f, 0.0f, 14)
            composer.startReplaceableGroup(-483455358)
            val detailsPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top(), Alignments.start(), composer)
            composer.startReplaceableGroup(-1323940314)
            val detailsDensity = composer.consume(UiLocals.density())
            val detailsDirection = composer.consume(UiLocals.layoutDirection())
            val detailsConfiguration = composer.consume(UiLocals.viewConfiguration())
            val detailsFactory = UiNode.factory()
            val detailsMaterializer = Materializers.materializerOf(detailsModifier)
            if (composer.applier() !is Store<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(detailsFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, detailsPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, detailsDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, detailsDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, detailsConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            detailsMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // The parts are joined by one space, so "Anna" and "Lee" give "Anna Lee". An empty
            // lastName leaves a trailing space.
            val fullName = "${summary.firstName} ${summary.lastName}"
            val nameSize = TextUnits.pack(18.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
            val nameWeight = TextWeight.titleWeight()
            TextViews.text(
                fullName,
                Paddings.paddingWithDefaults(UiModifier, Dimens.dp(2.0f), 0.0f, 0.0f, 0.0f, 14),
                colors.textPrimary, nameSize, null, nameWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 199728, 0, 131024
            )
            // The subtitle is drawn smaller, at 14.0f, in the secondary text colour.
            val subtitleSize = TextUnits.pack(14.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
            val subtitleWeight = TextWeight.bodyWeight()
            TextViews.text(
                summary.subtitle,
                Paddings.paddingWithDefaults(UiModifier, Dimens.dp(2.0f), 0.0f, 0.0f, 0.0f, 14),
                colors.textSecondary, subtitleSize, null, subtitleWeight, null, 0L, null, null,
                0L, 0, false, 2, 0, null, null, composer, 199728, 3072, 122832
            )
            // These calls close, in order, the details column, the header row and the card box,
            // each with its content group, its node and its two outer groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        // This callback is reached on both the skip path and the drawn path.
        composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            scanSummaryHeader(
                summary, nextComposer,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
            )
        }
    }

    /**
     * Draws text on the surface colour inside a box, using the caller's modifier. It compares two
     * arguments, so its change bits cover two slots.
     */
    @JvmStatic
    fun readOnlyHint(modifier: UiModifier, text: String, parentComposer: UiComposer, changed: Int) {
        val composer = parentComposer.startRestartGroup(-1141037183)
        // Bits 1 to 3 track modifier and bits 4 to 6 track text. Each slot is compared only when
        // the caller left it zero: modifier gives 4 if changed and 2 if not, and text gives 32 if
        // changed and 16 if not.
        val modifierFlags = if ((changed and 0xe) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
        val dirty = if ((changed and 0x70) == 0) modifierFlags or (if (composer.changed(text)) 32 else 16) else modifierFlags
        // Traced: both unchanged gives dirty = 18, and 18 and 0x5b = 18, so a skipping composer
        // skips. A changed text gives 34, and 34 and 0x5b = 2, so the hint is redrawn.
        if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The box draws the surface background over the caller's modifier and places its
            // content top-start.
            val colors = composer.consume(AppThemeLocals.colors())
            val hintModifier = BackgroundModifiers.background(modifier, colors.surface, BasicShapes.rectangle())
            composer.startReplaceableGroup(733328855)
            val hintPolicy = BoxPolicies.boxMeasurePolicy(Alignments.topStart(), false, composer)
            composer.startReplaceableGroup(-1323940314)
            val hintDensity = composer.consume(UiLocals.density())
            val hintDirection = composer.consume(UiLocals.layoutDirection())
            val hintConfiguration = composer.consume(UiLocals.viewConfiguration())
            val hintFactory = UiNode.factory()
            val hintMaterializer = Materializers.materializerOf(hintModifier)
            if (composer.applier() !is Store<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(hintFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, hintPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, hintDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, hintDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, hintConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            hintMaterializer.invoke(SkippableNodeUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            val hintSize = TextUnits.pack(14.0f.toBits().toLong() and 0xffffffffL or 0x100000000L)
            val hintWeight = TextWeight.bodyWeight()
            val verticalPadding = Dimens.dp(12.0f)
            val horizontalPadding = Dimens.dp(16.0f)
            // Shifting dirty right by 3 moves text's bits into bits 1 to 3, matching text's
            // first-argument position in TextViews.text. With dirty = 34, (34 shr 3) and 0xe = 4.
            TextViews.text(
                text,
                Paddings.paddingSymmetric(UiModifier, horizontalPadding, verticalPadding),
                colors.textPrimary, hintSize, null, hintWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, ((dirty shr 3) and 0xe) or 0x30c00, 0, 131024
            )
            // These calls close the hint box's content group, node and two outer groups.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
        // The same arguments are passed back through the callback whether this pass skipped or
        // drew.
        composer.endRestartGroup()?.updateScope { nextComposer: UiComposer, _: Int ->
            val flags = changed or 1
            val low = 0x12492492 and flags
            val high = 0x24924924 and flags
            readOnlyHint(
                modifier, text, nextComposer,
                (flags and 0xc9249249.toInt()) or ((high shr 1) or low) or ((low shl 1) and high)
            )
        }
    }
}
