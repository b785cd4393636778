/*
 * Renders a live stream block inside a black box and decides on each composition whether it shows
 * a status overlay, an embedded "continue" prompt or the stream player. On top of that it can add
 * a second status overlay, a centered action button and, in fullscreen, a card for the question
 * being answered. LiveStreamEmbed chooses the branch from uiState and viewState.
 * LiveStreamControls remembers one StreamPlayer and one StreamPlayerView for its slot and routes
 * them to one of three layouts: LiveStreamPlayer alone, a column of player and slide, or
 * LiveStreamPanel's two-page pager, which reuses LiveStreamPlayer and LiveStreamSlide.
 * LiveStreamPlayer hosts the view and runs keyed effects that load the stream, bind callbacks,
 * start playback and stop it on a lifecycle pause. Every function drives the composer by hand:
 * each group or node it starts must be ended in reverse order, and each one finishes by
 * registering an updateScope that calls the same function again with recomputed flags.
 */
package o

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.ImageButton
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.Lifecycle
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question
import com.prirero.android.ui.livestream.model.UISlide

/**
 * Composes the whole embed. changed carries packed bits from the caller, and slices of it are
 * shifted into the flag words of EmbeddedBlock, LiveStreamControls and the action button. The
 * function never checks isSkipping itself, so each pass through this scope runs every branch
 * condition below.
 */
fun LiveStreamEmbed(
    modifier: UiModifier,
    uiState: LiveStreamScreenModel.UiState,
    viewState: LiveStreamViewState,
    onPlayerToggle: (Boolean) -> Unit,
    onPlayerAction: () -> Unit,
    onPlayerSecondaryAction: () -> Unit,
    onActionClick: () -> Unit,
    onClickContinue: (() -> Unit)?,
    onQuestionVote: ((String) -> Unit)?,
    parentComposer: ComposerHandle,
    changed: Int
) {
    // The restart group opened here is closed by endRestartGroup at the end of the function, and
    // every group or node started in between is ended before that call.
    val composer = parentComposer.startRestartGroup(-580114088)
    // The palette is read once at the top, and only its first background and content colors are
    // used, both for the action button.
    val palette = composer.consume(ThemeLocals.palette()) as ThemePalette
    // The black fill is applied to the caller's modifier, so it covers whatever size the caller
    // gives. The content inside is sized separately through contentModifier.
    val boxModifier = Backgrounds.background(modifier, UiColor.black(), RectShapes.rectangle())
    composer.startReplaceableGroup(733328855)
    val boxAlignment = UiAlignment.topStart()
    // The box policy uses top-start alignment, so a child without its own alignment sits in the
    // top-left corner; the content modifier below therefore carries a center alignment of its own.
    val boxPolicy = BoxLayouts.rememberMeasurePolicy(boxAlignment, false, composer)
    composer.startReplaceableGroup(-1323940314)
    // Density, layout direction and view configuration are read from locals here and written onto
    // the node below, so the node measures with the current environment.
    val boxDensity = composer.consume(UiLocals.density()) as UiDensity
    val boxLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
    val boxViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
    val boxNodeFactory = UiNode.factory()
    val boxMaterializer = Materializers.materializerOf(boxModifier)
    // The check runs before startReusableNode, so under an applier that is not a NodeApplier the
    // call fails with IllegalStateException before any node is created.
    if (composer.currentApplier() !is NodeApplier<*>) {
        throw IllegalStateException("Invalid applier")
    }
    composer.startReusableNode()
    // On the first composition of this slot isInserting is true and a new node comes from the
    // factory. On later passes the existing node is kept and only its properties are set again.
    if (composer.isInserting()) {
        composer.createNode(boxNodeFactory)
    } else {
        composer.useNode()
    }
    // The four setters run with reusing disabled, and the materializer runs right after
    // enableReusing. Every layout node in this document repeats the same sequence.
    composer.disableReusing()
    NodeUpdater.set(composer, boxPolicy, UiNode.measurePolicySetter())
    NodeUpdater.set(composer, boxDensity, UiNode.densitySetter())
    NodeUpdater.set(composer, boxLayoutDirection, UiNode.layoutDirectionSetter())
    NodeUpdater.set(composer, boxViewConfiguration, UiNode.viewConfigurationSetter())
    composer.enableReusing()
    // Applies boxModifier, which carries the black background, to the node that was just created
    // or reused.
    boxMaterializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
    composer.startReplaceableGroup(2058660585)
    // BoxScopeImpl is used only to call align. The same scope object is passed down through
    // LiveStreamControls, so the pager indicator can align itself inside this box.
    val boxScope: BoxLikeScope = BoxScopeImpl
    var contentModifier: UiModifier = boxScope.align(UiModifier, UiAlignment.center())
    // Inline mode keeps a 1.77 width-to-height ratio at full width, so a 1080 px wide screen gives
    // content about 610 px tall (1080 / 1.77). In fullscreen or picture-in-picture the content
    // fills the whole box instead.
    contentModifier = if (!viewState.isFullscreen.current() && !viewState.isPictureInPicture.current()) {
        SizeModifiers.fillMaxWidth(AspectRatios.aspectRatio(contentModifier, 1.77f))
    } else {
        SizeModifiers.fillMaxSize(contentModifier)
    }
    // isFinished is also passed to the regular status overlay below, while the on-top overlay
    // compares the state again on its own.
    val isFinished = uiState.streamState == LiveStream.State.FINISHED
    // A finished stream that is still playing keeps the player instead of the status overlay
    val showStatus = if (isFinished && StreamPlayers.instance().playback.isPlaying()) {
        false
    } else {
        // Outside that case the overlay shows when either the model flag or the view-state request
        // is set. For example, showStatus false with isStatusRequested true still gives true. A
        // finished stream that is playing gives false whatever both flags hold.
        uiState.showStatus || viewState.isStatusRequested.current()
    }
    // showStatusOnTop is read once so that the on-top overlay and the action-button condition
    // below agree on the same value.
    val showStatusOnTop = uiState.showStatusOnTop
    // The three outcomes exclude each other, and each sits in a replaceable group with its own
    // key. Switching from the status overlay to the player therefore replaces the old subtree
    // instead of reusing its slots.
    if (showStatus) {
        composer.startReplaceableGroup(603735652)
        StreamStatusViews.statusOverlay(contentModifier, uiState.statusInfo, isFinished, composer, 0)
        composer.endReplaceableGroup()
    } else if (uiState.isEmbedded && !uiState.hasAction) {
        composer.startReplaceableGroup(603735878)
        // (changed shr 18) and 0x70 moves bits 22–24 of changed into bits 4–6. EmbeddedBlock tests
        // exactly those bits, with the 0x70 mask, for onClickContinue.
        EmbeddedBlock(contentModifier, onClickContinue, composer, (changed shr 18) and 0x70)
        composer.endReplaceableGroup()
    } else {
        composer.startReplaceableGroup(603736038)
        val streamUrl = uiState.streamUrl
        // A missing metadata map becomes an empty one, because LiveStreamControls and
        // StreamPlayer.load take a non-null Map.
        val metadata = uiState.metadata ?: emptyMap()
        // Each view-state flag is read here with current(), so LiveStreamControls receives plain
        // values. It still reads isFullscreen and isPortrait from viewState itself.
        val showSubtitles = viewState.showSubtitles.current()
        val showActionButton = viewState.showActionButton.current()
        val isPaused = viewState.isPaused.current()
        val timestamp = uiState.timing.timestamp
        val startOffset = uiState.timing.startOffset
        val endOffset = uiState.timing.endOffset
        val currentSlide: UISlide? = uiState.currentSlide
        // slideUrl is null when there is no current slide. LiveStreamControls treats null or empty
        // as having no slides and shows the player alone.
        val slideUrl = currentSlide?.slideUrl
        val isControlsVisible = viewState.isControlsVisible.current()
        val isPictureInPicture = viewState.isPictureInPicture.current()
        val backgroundImageUrl = uiState.backgroundImageUrl
        // shiftedChanged brings bits 10–18 of changed down to bits 1–9 of the second flag word.
        // (changed shl 15) and 0x1c00000 moves bits 7–9 up to bits 22–24. The first flag word is
        // the constant 4102.
        val shiftedChanged = changed shr 9
        LiveStreamControls(
            boxScope, contentModifier, streamUrl, metadata, timestamp, startOffset, endOffset,
            showSubtitles, showActionButton, isPaused, onPlayerToggle, onPlayerAction, onPlayerSecondaryAction,
            isPictureInPicture, backgroundImageUrl, slideUrl, isControlsVisible, viewState, composer, 4102,
            (shiftedChanged and 0xe) or (shiftedChanged and 0x70) or (shiftedChanged and 0x380)
                or ((changed shl 15) and 0x1c00000)
        )
        composer.endReplaceableGroup()
    }
    // The on-top overlay is composed after the main content, so it is placed above the player or
    // prompt in the box. It can appear together with the regular overlay when both flags are set.
    composer.startReplaceableGroup(603737074)
    if (showStatusOnTop) {
        StreamStatusViews.statusOverlay(
            contentModifier, uiState.statusInfo,
            LiveStream.State.FINISHED == uiState.streamState, composer, 0
        )
    }
    composer.endReplaceableGroup()
    composer.startReplaceableGroup(603737327)
    // The button needs an action, a stream that is neither paused nor in picture-in-picture, and
    // neither overlay showing. For example, hasAction true, not paused, not PiP, showStatus false
    // but showStatusOnTop true gives no button.
    if (uiState.hasAction && !viewState.isPaused.current()
        && !viewState.isPictureInPicture.current() && !showStatus && !showStatusOnTop
    ) {
        val buttonModifier = boxScope.align(UiModifier, UiAlignment.center())
        // Index 0 of both palette lists must exist whenever the button is shown, since an empty
        // list throws at this read.
        val backgroundColor = palette.backgroundColors[0].value
        val contentColor = palette.contentColors[0].value
        val colors = ButtonStyles.colors(backgroundColor, contentColor, 0L, 0L, composer, 0, 12)
        // The button content comes from LiveStreamEmbedSingletons.actionButtonContent(). Bits
        // 19–21 of changed become bits 1–3 of the button's flags, with 0x30000000 ORed in and 380
        // as the last argument.
        Buttons.button(
            onActionClick, buttonModifier, false, null, null, null, null, colors, null,
            LiveStreamEmbedSingletons.actionButtonContent(), composer, ((changed shr 18) and 0xe) or 0x30000000, 380
        )
    }
    composer.endReplaceableGroup()
    composer.startReplaceableGroup(1601579538)
    // The question card is composed only in fullscreen and only when the Q&A model has a question
    // being answered. Otherwise this group stays empty.
    if (viewState.isFullscreen.current()) {
        val qna = uiState.qna
        if (qna?.answeringNow != null) {
            val translations = composer.consume(TranslationLocals.translations()) as Translations
            // answeringNow is a derived state over uiState.qna!!.answeringNow, and the code below
            // reads the question through answeringNow.current(). The null check just above is what
            // makes the !! hold when the card is first built.
            val answeringNow = DerivedStates.derivedState { uiState.qna!!.answeringNow }
            val panelModifier = if (viewState.isQuestionExpanded.current()) {
                // Expanded, the card takes the full width in portrait and 70% in landscape, so a
                // 2400 px wide landscape screen gives a 1680 px card. Collapsed, the card wraps
                // its content.
                SizeModifiers.fillMaxWidthFraction(UiModifier, if (viewState.isPortrait.current()) 1.0f else 0.7f)
            } else {
                UiModifier
            }
            // Start and end padding are 16 dp and the top is 0. The bottom gap is 64 dp when
            // controls are visible in landscape and 24 dp in every other case.
            val paddedModifier = PaddingModifiers.paddingEdges(
                panelModifier,
                Dps.dp(16.0f), 0.0f,
                Dps.dp(16.0f),
                Dps.dp(if (viewState.isControlsVisible.current() && !viewState.isPortrait.current()) 64.0f else 24.0f),
                2
            )
            // Padding is applied before the background, so the white rounded card is inset from
            // the box edges rather than padded on the inside.
            val cardModifier = Backgrounds.background(paddedModifier, UiColor.white(), RoundedShapes.rounded(Dps.dp(8.0f)))
            // The card sits at the bottom center of the outer box and animates its size, so
            // toggling isQuestionExpanded resizes it with an animation.
            val columnModifier = AnimationModifiers.animateContentSize(boxScope.align(cardModifier, UiAlignment.bottomCenter()))
            composer.startReplaceableGroup(-483455358)
            // The column stacks a header row and, only when expanded, an author row and the
            // question text, all aligned to the start.
            val columnArrangement = UiArrangement.top()
            val columnPolicy = ColumnLayouts.measurePolicy(columnArrangement, UiAlignment.start(), composer)
            composer.startReplaceableGroup(-1323940314)
            val columnDensity = composer.consume(UiLocals.density()) as UiDensity
            val columnLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val columnViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val columnNodeFactory = UiNode.factory()
            val columnMaterializer = Materializers.materializerOf(columnModifier)
            if (composer.currentApplier() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(columnNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, columnPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, columnDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, columnLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, columnViewConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            columnMaterializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // The label goes on the start side of the row and the toggle on the end side.
            // spaceBetween separates them only when the row has full width, which is set only
            // while expanded.
            val headerArrangement = UiArrangement.spaceBetween()
            val headerAlignment = UiAlignment.centerVertically()
            val headerModifier = if (viewState.isQuestionExpanded.current()) {
                SizeModifiers.fillMaxWidth(UiModifier)
            } else {
                UiModifier
            }
            composer.startReplaceableGroup(693286680)
            val headerPolicy = RowLayouts.measurePolicy(headerArrangement, headerAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val headerDensity = composer.consume(UiLocals.density()) as UiDensity
            val headerLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val headerViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val headerNodeFactory = UiNode.factory()
            val headerMaterializer = Materializers.materializerOf(headerModifier)
            if (composer.currentApplier() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(headerNodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, headerPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, headerDensity, UiNode.densitySetter())
            NodeUpdater.set(composer, headerLayoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, headerViewConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            headerMaterializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            val rowScope: RowLikeScope = RowScopeImpl
            // The label text is looked up in the translations local under "qna.answering_now".
            val label = translations.translate("qna.answering_now")
            val helper = ThemeHelper.instance()
            // The theme's navigation_bar background_color string is parsed to an Int, with -1 as
            // the second argument, and shifted into the upper 32 bits of the color value. An Int
            // of -1 becomes 0xFFFFFFFF00000000, because toULong sign-extends and shl 32 drops the
            // upper half.
            val labelColor = UiColor.fromValue(
                helper.parseColor(
                    helper.theme().getDefault().path("navigation_bar").path("background_color").asText(), -1
                ).toULong() shl 32
            )
            // The bit pattern of the float 12.0f fills the low 32 bits and bit 32 is set above it.
            // Every text size in this document is built with the same packing.
            val labelSize = TextUnits.fromPacked((java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL) or 0x100000000L)
            val labelWeight = TextWeight.bold()
            val labelEndPadding = Dps.dp(16.0f)
            val labelStartPadding = Dps.dp(12.0f)
            // The label gets 12 dp padding on the start side, 16 dp on the end side and none
            // vertically.
            TextViews.text(
                label,
                PaddingModifiers.paddingEdges(UiModifier, labelStartPadding, 0.0f, labelEndPadding, 0.0f, 10),
                labelColor, labelSize, null, labelWeight, null, 0L, null, null, 0L,
                0, false, 0, 0, null, null, composer, 199680, 0, 131024
            )
            composer.startReplaceableGroup(-913611261)
            // When expanded, a weight-1 spacer pushes the question details and the toggle to the
            // end of the row. questionDetails receives the settings, the question, and whether
            // that question's id is in votedQuestionIds, along with onQuestionVote.
            if (viewState.isQuestionExpanded.current()) {
                BoxLayouts.spacer(RowLikeScope.weight(rowScope, UiModifier, 1.0f), composer, 0)
                QuestionViews.questionDetails(
                    qna.settings,
                    qna.answeringNow,
                    qna.votedQuestionIds.contains(qna.answeringNow!!.id),
                    onQuestionVote, composer, (changed shr 15) and 0x1c00
                )
            }
            composer.endReplaceableGroup()
            // The toggle lambda is remembered and rebuilt only when viewState changes or nothing
            // is stored yet. At click time it reads the current isQuestionExpanded and writes back
            // the opposite, so two clicks return to the starting state.
            composer.startReplaceableGroup(1157296644)
            val viewStateChanged = composer.changed(viewState)
            var toggleExpanded = composer.rememberedValue()
            if (viewStateChanged || toggleExpanded === ComposerHandle.emptyValue()) {
                val toggle: () -> Unit = {
                    val expanded = !viewState.isQuestionExpanded.current()
                    viewState.isQuestionExpanded.update(expanded)
                }
                toggleExpanded = toggle
                composer.updateRememberedValue(toggleExpanded)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            IconButtons.iconButton(
                toggleExpanded as () -> Unit, null,
                false, null,
                ComposableLambdas.composableLambda(composer, -2122938616) { iconComposer: ComposerHandle, iconChanged: Int ->
                    if ((iconChanged and 0xb) == 2 && iconComposer.isSkipping()) {
                        iconComposer.skipToGroupEnd()
                    } else {
                        val painter = Painters.painterResource(com.pspdfkit.R.drawable.pspdf__ic_chevron_up, iconComposer, 0)
                        val tint = UiColor.fromValue((4286414978UL and 0xffffffffUL) shl 32)
                        // The chevron turns 180 degrees while expanded and is not rotated while
                        // collapsed. The flag is read from viewState on each icon pass.
                        IconViews.icon(
                            painter, "expand",
                            Rotations.rotate(UiModifier, if (viewState.isQuestionExpanded.current()) 180.0f else 0.0f),
                            tint, iconComposer, 3128, 0
                        )
                    }
                }, composer, 24576, 14
            )
            // Closes the header row in reverse order: first the group opened after its
            // materializer, then its node, then the two groups opened before the node.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(603740867)
            // The author row and the question text exist only while expanded, so a collapsed card
            // holds only the header.
            if (viewState.isQuestionExpanded.current()) {
                val authorAlignment = UiAlignment.centerVertically()
                val authorModifier = PaddingModifiers.paddingSymmetric(UiModifier, Dps.dp(12.0f), Dps.dp(0.0f))
                composer.startReplaceableGroup(693286680)
                val authorPolicy = RowLayouts.measurePolicy(UiArrangement.start(), authorAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val authorDensity = composer.consume(UiLocals.density()) as UiDensity
                val authorLayoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
                val authorViewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
                val authorNodeFactory = UiNode.factory()
                val authorMaterializer = Materializers.materializerOf(authorModifier)
                if (composer.currentApplier() !is NodeApplier<*>) {
                    throw IllegalStateException("Invalid applier")
                }
                composer.startReusableNode()
                if (composer.isInserting()) {
                    composer.createNode(authorNodeFactory)
                } else {
                    composer.useNode()
                }
                composer.disableReusing()
                NodeUpdater.set(composer, authorPolicy, UiNode.measurePolicySetter())
                NodeUpdater.set(composer, authorDensity, UiNode.densitySetter())
                NodeUpdater.set(composer, authorLayoutDirection, UiNode.layoutDirectionSetter())
                NodeUpdater.set(composer, authorViewConfiguration, UiNode.viewConfigurationSetter())
                composer.enableReusing()
                authorMaterializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
                composer.startReplaceableGroup(2058660585)
                val authorRowScope: RowLikeScope = RowScopeImpl
                val avatarSizeModifier = SizeModifiers.size(UiModifier, Dps.dp(32.0f))
                val avatarModifier = authorRowScope.align(avatarSizeModifier, UiAlignment.centerVertically())
                // A question whose pid is null gets its avatar from qna.avatarUrl, scaled to fill
                // and clipped to a circle through a graphicsLayer with clipping on. Any other
                // question gets a generated bitmap from AvatarDrawables.
                if ((answeringNow.current() as Question).pid == null) {
                    composer.startReplaceableGroup(-913609646)
                    val circle = RoundedShapes.circle()
                    val clippedModifier = GraphicsLayers.graphicsLayer(
                        avatarModifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0L, circle, true,
                        0L, 0L, 0, 124927
                    )
                    val avatarUrl = qna.avatarUrl
                    composer.startReplaceableGroup(309201794)
                    val context = composer.consume(AndroidLocals.context()) as Context
                    // The image request is rebuilt on every pass from the current context and
                    // avatarUrl, and the built request goes to rememberAsyncPainter.
                    val requestBuilder = ImageLoadRequest.Builder(context)
                    requestBuilder.data = avatarUrl
                    requestBuilder.scale = coil.size.Scale.FILL
                    val avatarPainter = AsyncPainters.rememberAsyncPainter(requestBuilder.build(), composer)
                    composer.endReplaceableGroup()
                    ImageViews.image(avatarPainter, "", clippedModifier, null, null, 0.0f, null, composer, 48, 120)
                    composer.endReplaceableGroup()
                } else {
                    composer.startReplaceableGroup(-913609172)
                    composer.startReplaceableGroup(-492369756)
                    // The bitmap is remembered in this slot and built only when nothing is stored
                    // yet, from the question current at that moment; later passes reuse it. Its
                    // side is 32 dp converted with system density, so density 2.75 gives 88 × 88
                    // px.
                    var avatarBitmap = composer.rememberedValue()
                    if (avatarBitmap === ComposerHandle.emptyValue()) {
                        val bitmap: Bitmap = DrawableBitmaps.toBitmap(
                            AvatarDrawables.forQuestion(answeringNow.current() as Question),
                            (Resources.getSystem().displayMetrics.density * 32.0f).toInt(),
                            (Resources.getSystem().displayMetrics.density * 32.0f).toInt(), 4
                        )
                        avatarBitmap = AndroidUiBitmap(bitmap)
                        composer.updateRememberedValue(avatarBitmap)
                    }
                    composer.endReplaceableGroup()
                    ImageViews.bitmapImage(avatarBitmap as UiBitmap, "", avatarModifier, composer, 56)
                    composer.endReplaceableGroup()
                }
                val participant = (answeringNow.current() as Question).participant
                // When participant is null the name falls back to the translation of
                // "qna.input.anonymous".
                val authorName = participant ?: translations.translate("qna.input.anonymous")
                val nameSize = TextUnits.fromPacked((java.lang.Float.floatToIntBits(12.0f).toLong() and 0xffffffffL) or 0x100000000L)
                val nameWeight = TextWeight.bold()
                // The question text below uses this same color value.
                val nameColor = UiColor.fromValue((4279769370UL and 0xffffffffUL) shl 32)
                TextViews.text(
                    authorName,
                    PaddingModifiers.paddingSymmetric(UiModifier, Dps.dp(4.0f), Dps.dp(0.0f)),
                    nameColor, nameSize, null, nameWeight, null, 0L, null,
                    null, 0L, 0, false, 0, 0, null, null, composer, 200112, 0, 131024
                )
                // Closes the author row in the same reverse order as the header row.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
                val questionSize = TextUnits.fromPacked((java.lang.Float.floatToIntBits(14.0f).toLong() and 0xffffffffL) or 0x100000000L)
                val questionWeight = TextWeight.normal()
                val questionWidthModifier = SizeModifiers.fillMaxWidth(UiModifier)
                val questionTopPadding = Dps.dp(8.0f)
                // The question text fills the width with 12 dp padding on the start, end and
                // bottom and 8 dp on top, at size 14 and normal weight.
                val questionModifier = PaddingModifiers.padding(
                    questionWidthModifier,
                    Dps.dp(12.0f),
                    questionTopPadding,
                    Dps.dp(12.0f),
                    Dps.dp(12.0f)
                )
                TextViews.text(
                    (answeringNow.current() as Question).question, questionModifier,
                    UiColor.fromValue((4279769370UL and 0xffffffffUL) shl 32), questionSize, null, questionWeight,
                    null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, composer, 200064, 0, 131024
                )
            }
            // Closes the expanded-only group, then the column's inner group, its node and the two
            // groups opened before it, in that order.
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }
    // Closes the fullscreen group, then the box's inner group, the box node and its two outer
    // groups, the reverse of how they were opened.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    // When endRestartGroup returns a scope, the lambda calls LiveStreamEmbed again with the same
    // arguments and the recomputed flags below. With null, nothing is registered.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { scopeComposer: ComposerHandle, _: Int ->
            // Recompute the changed flags for the restarted call
            val flags = changed or 1
            // The remap sets bit 0 and then rearranges bits inside the masked groups. Traced:
            // changed 0x4 gives flags 0x5, oddBits 0 and evenBits 0x4, so the result is 0x1 | 0x2
            // = 0x3. changed 0x2 also ends as 0x3.
            val oddBits = 0x12492492 and flags
            val evenBits = 0x24924924 and flags
            LiveStreamEmbed(
                modifier, uiState, viewState, onPlayerToggle, onPlayerAction, onPlayerSecondaryAction,
                onActionClick, onClickContinue, onQuestionVote, scopeComposer,
                (flags and 0xc9249249.toInt()) or ((evenBits shr 1) or oddBits) or ((oddBits shl 1) and evenBits)
            )
        }
    }
}

/**
 * Shows a centered title and a full-width continue button. Bits 1–3 of changed describe modifier
 * and bits 4–6 describe onClickContinue.
 */
fun EmbeddedBlock(
    modifier: UiModifier,
    onClickContinue: (() -> Unit)?,
    parentComposer: ComposerHandle,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(2087860924)
    // When the caller left bits 1–3 at zero, the composer decides: 4 if modifier changed, 2 if
    // not. A nonzero value in those bits is used as given. Bits 4–6 are filled the same way with
    // 32 or 16, using changedInstance for onClickContinue.
    val dirty = if ((changed and 0xe) == 0) {
        (if (composer.changed(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    // The mask 0x5b keeps bits 0, 1, 3, 4 and 6, and 18 means bits 1 and 4 only. With changed 0
    // and nothing changed, dirty is 2 | 16 = 18, so the body is skipped when allowed. A change (4
    // or 32), or bit 0 set by the restart call's or 1, forces the body to run.
    if (((if ((changed and 0x70) == 0) dirty or (if (composer.changedInstance(onClickContinue)) 32 else 16) else dirty)
            and 0x5b) == 18 && composer.isSkipping()
    ) {
        composer.skipToGroupEnd()
    } else {
        val translations = composer.consume(TranslationLocals.translations()) as Translations
        // The column centers its children on both axes within the caller's modifier, which in
        // LiveStreamEmbed is the centered content area.
        val horizontalAlignment = UiAlignment.centerHorizontally()
        val verticalArrangement = UiArrangement.center()
        composer.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnLayouts.measurePolicy(verticalArrangement, horizontalAlignment, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(UiLocals.density()) as UiDensity
        val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
        val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
        val nodeFactory = UiNode.factory()
        val materializer = Materializers.materializerOf(modifier)
        if (composer.currentApplier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, columnPolicy, UiNode.measurePolicySetter())
        NodeUpdater.set(composer, density, UiNode.densitySetter())
        NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
        composer.enableReusing()
        materializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // The title and the button label both come from translations. The title is white, sized 17
        // and padded 16 dp on every side.
        val title = translations.translate("live-stream.embedded.title")
        val titleModifier = PaddingModifiers.paddingAll(UiModifier, Dps.dp(16.0f))
        TextViews.text(
            title, titleModifier,
            UiColor.white(),
            TextUnits.fromPacked((java.lang.Float.floatToIntBits(17.0f).toLong() and 0xffffffffL) or 0x100000000L),
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3504, 0,
            131056
        )
        // Horizontal padding of 16 dp is applied first and fillMaxWidth after it, so the button
        // fills the width left between those margins.
        val buttonModifier = SizeModifiers.fillMaxWidth(
            PaddingModifiers.paddingSymmetric(UiModifier, Dps.dp(16.0f), Dps.dp(0.0f))
        )
        // A null onClickContinue becomes a no-op, so the button always receives a click handler
        // and stays enabled-looking.
        val onClick = onClickContinue ?: {}
        val backgroundColor = UiColor.white()
        val contentColor = UiColor.black()
        // The button has a white background with black content; the two 0L arguments are passed as
        // given.
        val colors = ButtonStyles.colors(backgroundColor, contentColor, 0L, 0L, composer, 54, 12)
        Buttons.button(
            onClick, buttonModifier, false, null, null,
            RoundedShapes.rounded(Dps.dp(12.0f)),
            null, colors, null,
            ComposableLambdas.composableLambda(composer, -12025834) { _: RowLikeScope, contentComposer: ComposerHandle, contentChanged: Int ->
                if ((contentChanged and 0x51) == 16 && contentComposer.isSkipping()) {
                    contentComposer.skipToGroupEnd()
                } else {
                    TextViews.text(
                        translations.translate("live-stream.embedded.continue"),
                        null, 0L,
                        TextUnits.fromPacked((java.lang.Float.floatToIntBits(17.0f).toLong() and 0xffffffffL) or 0x100000000L),
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, contentComposer, 3072, 0, 131062
                    )
                }
            }, composer, 805306416, 348
        )
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    // Registers a restart with the same flag remap as LiveStreamEmbed, so a restarted call has bit
    // 0 set and never skips.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { scopeComposer: ComposerHandle, _: Int ->
            val flags = changed or 1
            val oddBits = 0x12492492 and flags
            val evenBits = 0x24924924 and flags
            EmbeddedBlock(
                modifier, onClickContinue, scopeComposer,
                (flags and 0xc9249249.toInt()) or ((evenBits shr 1) or oddBits) or ((oddBits shl 1) and evenBits)
            )
        }
    }
}

/**
 * Flags for its parameters are split across changed and changed1. Slices of both are re-packed for
 * LiveStreamPlayer, LiveStreamPanel and LiveStreamSlide. It has no skip check of its own.
 */
fun LiveStreamControls(
    boxScope: BoxLikeScope,
    modifier: UiModifier,
    streamUrl: String,
    metadata: Map<String, Any?>,
    timestamp: Long,
    startOffset: Int,
    endOffset: Int,
    showSubtitles: Boolean,
    showActionButton: Boolean,
    isPaused: Boolean,
    onPlayerToggle: (Boolean) -> Unit,
    onPlayerAction: () -> Unit,
    onPlayerSecondaryAction: () -> Unit,
    isPictureInPicture: Boolean,
    backgroundImageUrl: String?,
    slideUrl: String?,
    isControlsVisible: Boolean,
    viewState: LiveStreamViewState,
    parentComposer: ComposerHandle,
    changed: Int,
    changed1: Int
) {
    var composer = parentComposer.startRestartGroup(-1982195991)
    val context = composer.consume(AndroidLocals.context()) as Context
    // StreamPlayers.instance() is asked once for this slot and loaded with the first streamUrl,
    // timestamp, metadata and offsets. Later passes reuse the stored player and do not call load
    // here.
    composer.startReplaceableGroup(-492369756)
    var rememberedPlayer = composer.rememberedValue()
    if (rememberedPlayer === ComposerHandle.emptyValue()) {
        val newPlayer = StreamPlayers.instance()
        newPlayer.load(streamUrl, timestamp, metadata, startOffset, endOffset)
        composer.updateRememberedValue(newPlayer)
        rememberedPlayer = newPlayer
    }
    composer.endReplaceableGroup()
    val player = rememberedPlayer as StreamPlayer
    // The view is created once per slot with the current context and bound to the remembered
    // player. Its listener forwards to the callbacks passed on that first pass.
    composer.startReplaceableGroup(-492369756)
    var rememberedView = composer.rememberedValue()
    if (rememberedView === ComposerHandle.emptyValue()) {
        val newView = StreamPlayerView(context)
        rememberedView = newView
        newView.setController(player)
        newView.setListener(object : StreamPlayerListener {
            override fun onToggle(enabled: Boolean) {
                onPlayerToggle(enabled)
            }

            override fun onAction() {
                onPlayerAction()
            }

            override fun onSecondaryAction() {
                onPlayerSecondaryAction()
            }
        })
        composer.updateRememberedValue(rememberedView)
    }
    composer.endReplaceableGroup()
    val playerView = rememberedView as StreamPlayerView
    // Subtitles and action-button visibility are pushed on every pass, so they follow the latest
    // arguments even though the view itself is remembered. When actionButton is null, only the
    // subtitle setting changes.
    playerView.setShowSubtitles(showSubtitles)
    val actionButton: ImageButton? = playerView.actionButton
    if (actionButton != null) {
        actionButton.setVisibility(if (showActionButton) View.VISIBLE else View.GONE)
    }
    // With a slide and no picture-in-picture, fullscreen portrait stacks the player over the slide
    // in a full-height column, and every other case uses the swipe panel. A null slideUrl or
    // picture-in-picture shows the player alone.
    if (!slideUrl.isNullOrEmpty() && !isPictureInPicture) {
        if (viewState.isFullscreen.current() && viewState.isPortrait.current()) {
            composer.startReplaceableGroup(-1950741410)
            val columnArrangement = UiArrangement.center()
            val columnModifier = SizeModifiers.fillMaxHeight(UiModifier)
            composer.startReplaceableGroup(-483455358)
            val columnAlignment = UiAlignment.start()
            val columnPolicy = ColumnLayouts.measurePolicy(columnArrangement, columnAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val density = composer.consume(UiLocals.density()) as UiDensity
            val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
            val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
            val nodeFactory = UiNode.factory()
            val materializer = Materializers.materializerOf(columnModifier)
            if (composer.currentApplier() !is NodeApplier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startReusableNode()
            if (composer.isInserting()) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            NodeUpdater.set(composer, columnPolicy, UiNode.measurePolicySetter())
            NodeUpdater.set(composer, density, UiNode.densitySetter())
            NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
            NodeUpdater.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
            composer.enableReusing()
            materializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)
            // Shifting by 3 moves every 3-bit group of changed up one group. The masks keep groups
            // 3 to 10, and 0x8048 is ORed in. The second word takes bits 28–30 of changed into
            // bits 1–3 and moves the low groups of changed1 up by one.
            val shifted = changed shl 3
            val shifted1 = changed1 shl 3
            LiveStreamPlayer(
                player, playerView, modifier, streamUrl, metadata, timestamp, startOffset, endOffset,
                showSubtitles, showActionButton, isPaused, onPlayerToggle, onPlayerAction,
                onPlayerSecondaryAction, composer,
                (shifted and 0x380) or 0x8048 or (shifted and 0x1c00) or (shifted and 0x70000)
                    or (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000)
                    or (shifted and 0x70000000),
                ((changed shr 27) and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or (shifted1 and 0x1c00)
            )
            // The slide keeps the same 1.77 ratio as inline video, so at 1080 px wide it is about
            // 610 px tall beneath the player.
            val slideModifier = AspectRatios.aspectRatio(UiModifier, 1.77f)
            val shiftedDown1 = changed1 shr 12
            // Bits 13–15 of changed1 go to bits 1–3 and bits 16–18 go to bits 4–6 of the slide's
            // flags. 0x180 fills bits 7–8.
            LiveStreamSlide(
                backgroundImageUrl, slideUrl, slideModifier, composer,
                (shiftedDown1 and 0xe) or 0x180 or (shiftedDown1 and 0x70)
            )
            // Closes the column's inner group, its node, its two outer groups and then the branch
            // group, in reverse order of opening.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1950740351)
            val shifted = changed shl 6
            val shiftedDown = changed shr 24
            val shifted1 = changed1 shl 6
            // For the panel, bits 1–3 of changed are kept, the groups above them move up two
            // groups, and the top bits of changed become the first groups of the second word;
            // 0x40240 is ORed in.
            LiveStreamPanel(
                boxScope, player, playerView, modifier, streamUrl, metadata, timestamp, startOffset, endOffset,
                showSubtitles, showActionButton, isPaused,
                onPlayerToggle, onPlayerAction, onPlayerSecondaryAction, slideUrl, backgroundImageUrl,
                isControlsVisible, composer,
                (changed and 0xe) or 0x40240 or (shifted and 0x1c00) or (shifted and 0xe000) or (shifted and 0x380000)
                    or (shifted and 0x1c00000) or (shifted and 0xe000000) or (shifted and 0x70000000),
                (shiftedDown and 0x70) or (shiftedDown and 0xe) or (shifted1 and 0x380) or (shifted1 and 0x1c00)
                    or (shifted1 and 0xe000) or (changed1 and 0x70000) or (shifted1 and 0x380000)
                    or ((changed1 shl 3) and 0x1c00000)
            )
            composer.endReplaceableGroup()
        }
    } else {
        composer.startReplaceableGroup(-1950742095)
        val shifted = changed shl 3
        val shifted1 = changed1 shl 3
        LiveStreamPlayer(
            player, playerView, modifier, streamUrl, metadata, timestamp, startOffset, endOffset,
            showSubtitles, showActionButton, isPaused, onPlayerToggle, onPlayerAction,
            onPlayerSecondaryAction, composer,
            (shifted and 0x380) or 0x8048 or (shifted and 0x1c00) or (shifted and 0x70000)
                or (shifted and 0x380000) or (shifted and 0x1c00000) or (shifted and 0xe000000)
                or (shifted and 0x70000000),
            ((changed shr 27) and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or (shifted1 and 0x1c00)
        )
        composer.endReplaceableGroup()
    }
    // Only the first word gets or 1; the second is remapped with the same masks. For example,
    // changed1 0x4 becomes 0x2, while changed 0x4 becomes 0x3.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { scopeComposer: ComposerHandle, _: Int ->
            val flags = changed or 1
            val oddBits = flags and 0x12492492
            val evenBits = flags and 0x24924924
            val flags1 = changed1
            val oddBits1 = flags1 and 0x12492492
            val evenBits1 = flags1 and 0x24924924
            LiveStreamControls(
                boxScope, modifier, streamUrl, metadata, timestamp,
                startOffset, endOffset, showSubtitles, showActionButton,
                isPaused, onPlayerToggle, onPlayerAction, onPlayerSecondaryAction, isPictureInPicture,
                backgroundImageUrl, slideUrl, isControlsVisible, viewState, scopeComposer,
                (flags and 0xc9249249.toInt()) or ((evenBits shr 1) or oddBits) or ((oddBits shl 1) and evenBits),
                (flags1 and 0xc9249249.toInt()) or ((evenBits1 shr 1) or oddBits1) or ((oddBits1 shl 1) and evenBits1)
            )
        }
    }
}

/**
 * Stacks the slide image over the background image in a centered box sized by modifier. The body
 * is skipped when all three arguments are unchanged.
 */
fun LiveStreamSlide(
    backgroundImageUrl: String?,
    slideUrl: String?,
    modifier: UiModifier,
    parentComposer: ComposerHandle,
    changed: Int
) {
    val composer = parentComposer.startRestartGroup(881523181)
    // Each argument gets its bits only when the caller left them at zero: bits 1–3 for
    // backgroundImageUrl (4 changed, 2 unchanged), bits 4–6 for slideUrl (32 or 16) and bits 7–9
    // for modifier (256 or 128).
    var dirty = if ((changed and 0xe) == 0) {
        (if (composer.changed(backgroundImageUrl)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composer.changed(slideUrl)) 32 else 16)
    }
    val flags = if ((changed and 0x380) == 0) dirty or (if (composer.changed(modifier)) 256 else 128) else dirty
    // The mask 0x2db keeps bits 0, 1, 3, 4, 6, 7 and 9, and 146 is 2 + 16 + 128. So the body is
    // skipped only when all three arguments are unchanged, bit 0 is clear and the composer allows
    // it.
    if ((flags and 0x2db) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val boxAlignment = UiAlignment.center()
        composer.startReplaceableGroup(733328855)
        val boxPolicy = BoxLayouts.rememberMeasurePolicy(boxAlignment, false, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(UiLocals.density()) as UiDensity
        val layoutDirection = composer.consume(UiLocals.layoutDirection()) as LayoutDirection
        val viewConfiguration = composer.consume(UiLocals.viewConfiguration()) as UiViewConfiguration
        val nodeFactory = UiNode.factory()
        val materializer = Materializers.materializerOf(modifier)
        if (composer.currentApplier() !is NodeApplier<*>) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdater.set(composer, boxPolicy, UiNode.measurePolicySetter())
        NodeUpdater.set(composer, density, UiNode.densitySetter())
        NodeUpdater.set(composer, layoutDirection, UiNode.layoutDirectionSetter())
        NodeUpdater.set(composer, viewConfiguration, UiNode.viewConfigurationSetter())
        composer.enableReusing()
        materializer.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        // The slide image is drawn over the background image
        AsyncImages.asyncImage(
            backgroundImageUrl, null, null, null, null, null, null, 0.0f, null, 0, composer,
            (flags and 0xe) or 0x30, 1020
        )
        // The bits 4–6 that describe slideUrl are shifted down to bits 1–3, the same place the
        // background image got its bits 1–3 from. A null URL is passed on unchanged.
        AsyncImages.asyncImage(
            slideUrl, null, null, null, null, null, null, 0.0f, null, 0, composer,
            ((flags shr 3) and 0xe) or 0x30, 1020
        )
        // Closes the box's inner group, its node and its two outer groups.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { scopeComposer: ComposerHandle, _: Int ->
            val restartFlags = changed or 1
            val oddBits = 0x12492492 and restartFlags
            val evenBits = 0x24924924 and restartFlags
            LiveStreamSlide(
                backgroundImageUrl, slideUrl, modifier, scopeComposer,
                (restartFlags and 0xc9249249.toInt()) or ((evenBits shr 1) or oddBits) or ((oddBits shl 1) and evenBits)
            )
        }
    }
}

/**
 * Lets the user swipe between the player on page 0 and the slide on page 1, using the player and
 * view passed in. A page indicator is placed in the outer box while controls are hidden.
 */
fun LiveStreamPanel(
    boxScope: BoxLikeScope,
    player: StreamPlayer,
    playerView: StreamPlayerView,
    modifier: UiModifier,
    streamUrl: String,
    metadata: Map<String, Any?>,
    timestamp: Long,
    startOffset: Int,
    endOffset: Int,
    showSubtitles: Boolean,
    showActionButton: Boolean,
    isPaused: Boolean,
    onPlayerToggle: (Boolean) -> Unit,
    onPlayerAction: () -> Unit,
    onPlayerSecondaryAction: () -> Unit,
    slideUrl: String?,
    backgroundImageUrl: String?,
    isControlsVisible: Boolean,
    parentComposer: ComposerHandle,
    changed: Int,
    changed1: Int
) {
    val composer = parentComposer.startRestartGroup(43050611)
    // The pager state is remembered for this slot, so the current page survives recomposition, and
    // the same state drives the indicator below.
    val pagerState = PagerStates.rememberPagerState(composer)
    val pageAlignment = UiAlignment.centerVertically()
    val noPadding = Dps.dp(0.0f)
    // The pages get zero content padding on every side; the last argument is null.
    val contentPadding: ContentPadding = EdgePadding(noPadding, noPadding, noPadding, noPadding, null)
    // Page 0 shows the player, page 1 the slides
    Pagers.horizontalPager(
        2,
        SizeModifiers.fillMaxWidth(UiModifier),
        pagerState, false, 0.0f, contentPadding, pageAlignment, null, null, false,
        ComposableLambdas.composableLambda(
            composer,
            -37767154
        ) { _: PagerPageScope, page: Int, pageComposer: ComposerHandle, pageChanged: Int ->
            if (((if ((pageChanged and 0x70) == 0) pageChanged or (if (pageComposer.changedInt(page)) 32 else 16)
                    else pageChanged) and 0x2d1) == 144 && pageComposer.isSkipping()
            ) {
                pageComposer.skipToGroupEnd()
            } else if (page == 0) {
                pageComposer.startReplaceableGroup(-920930902)
                // Shifting down by 3 drops the boxScope group, so each remaining group lines up
                // with the player's own parameters. Bits 1–3 of changed1 move up to bits 28–30.
                val shifted = changed shr 3
                val shifted1 = changed1 shr 3
                LiveStreamPlayer(
                    player, playerView,
                    modifier, streamUrl, metadata, timestamp, startOffset,
                    endOffset, showSubtitles, showActionButton,
                    isPaused, onPlayerToggle, onPlayerAction, onPlayerSecondaryAction, pageComposer,
                    (shifted and 0xe000000)
                        or ((shifted and 0x380) or 0x8048 or (shifted and 0x1c00) or (0x70000 and shifted)
                        or (0x380000 and shifted) or (shifted and 0x1c00000))
                        or ((changed1 shl 27) and 0x70000000),
                    (shifted1 and 0xe) or (shifted1 and 0x70) or (shifted1 and 0x380) or (shifted1 and 0x1c00)
                )
                pageComposer.endReplaceableGroup()
            } else {
                pageComposer.startReplaceableGroup(-920930191)
                val slideModifier = SizeModifiers.fillMaxSize(UiModifier)
                // Page 1 fills the pager page. Bits 19–21 of changed1 go to bits 1–3 and bits
                // 16–18 go to bits 4–6 of the slide's flags.
                LiveStreamSlide(
                    backgroundImageUrl, slideUrl, slideModifier, pageComposer,
                    ((changed1 shr 18) and 0xe) or 0x180 or ((changed1 shr 12) and 0x70)
                )
                pageComposer.endReplaceableGroup()
            }
        }, composer, 1769526, 6, 920
    )
    // The indicator is composed only while controls are hidden and leaves the composition as soon
    // as they show.
    if (!isControlsVisible) {
        val indicatorWidth = Dps.dp(12.0f)
        val indicatorHeight = Dps.dp(12.0f)
        val activeColor = UiColor.white()
        val indicatorModifier = PaddingModifiers.paddingAll(UiModifier, Dps.dp(16.0f))
        // The order gives a 16 dp outer margin, then a half-transparent black pill with 4 dp
        // corners, then 10 dp horizontal and 6 dp vertical padding inside it around the 12 × 12 dp
        // dots.
        val backgroundModifier = PaddingModifiers.paddingSymmetric(
            Backgrounds.background(
                indicatorModifier,
                UiColor.withAlpha(UiColor.black(), 0.5f),
                RoundedShapes.rounded(Dps.dp(4.0f))
            ),
            Dps.dp(10.0f),
            Dps.dp(6.0f)
        )
        // The indicator aligns to the bottom center of boxScope, which is the outer box from
        // LiveStreamEmbed, not the pager. The active dot is white.
        PagerIndicators.indicator(
            pagerState,
            boxScope.align(backgroundModifier, UiAlignment.bottomCenter()), 0, null,
            activeColor, 0L, indicatorWidth, indicatorHeight, 0.0f, null,
            composer, 14180352, 812
        )
    }
    // Registers a restart that remaps both flag words like LiveStreamControls does.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { scopeComposer: ComposerHandle, _: Int ->
            val flags = changed or 1
            val oddBits = flags and 0x12492492
            val evenBits = flags and 0x24924924
            val flags1 = changed1
            val oddBits1 = flags1 and 0x12492492
            val evenBits1 = flags1 and 0x24924924
            LiveStreamPanel(
                boxScope,
                player, playerView, modifier, streamUrl, metadata,
                timestamp, startOffset, endOffset, showSubtitles, showActionButton,
                isPaused, onPlayerToggle,
                onPlayerAction, onPlayerSecondaryAction, slideUrl, backgroundImageUrl, isControlsVisible, scopeComposer,
                (flags and 0xc9249249.toInt()) or ((evenBits shr 1) or oddBits) or ((oddBits shl 1) and evenBits),
                (flags1 and 0xc9249249.toInt()) or ((evenBits1 shr 1) or oddBits1) or ((oddBits1 shl 1) and evenBits1)
            )
        }
    }
}

/**
 * Hosts the shared player view and keeps it bound to the player through effects keyed on player,
 * view and lifecycle. Arguments that change while those keys stay the same, such as a new
 * streamUrl, do not re-run load.
 */
fun LiveStreamPlayer(
    player: StreamPlayer,
    playerView: StreamPlayerView,
    modifier: UiModifier,
    streamUrl: String,
    metadata: Map<String, Any?>,
    timestamp: Long,
    startOffset: Int,
    endOffset: Int,
    showSubtitles: Boolean,
    showActionButton: Boolean,
    isPaused: Boolean,
    onPlayerToggle: (Boolean) -> Unit,
    onPlayerAction: () -> Unit,
    onPlayerSecondaryAction: () -> Unit,
    parentComposer: ComposerHandle,
    changed: Int,
    changed1: Int
) {
    val composer = parentComposer.startRestartGroup(-436561592)
    composer.consume(AndroidLocals.context())
    // The lifecycle of the current lifecycle owner both keys the disposable effect and receives
    // the pause observer.
    val lifecycle: Lifecycle = (composer.consume(AndroidLocals.lifecycleOwner()) as LifecycleHolder).lifecycle
    // Keyed on player alone, so it runs when this call enters the composition and again whenever a
    // different player instance is passed. It loads the values current at that moment.
    SideEffects.launched(player, {
        player.load(streamUrl, timestamp, metadata, startOffset, endOffset)
    }, composer)
    // Keyed on player and view. It rebinds the controller and listener and applies subtitles and
    // action-button visibility. The listener forwards to the callbacks captured when the effect
    // launches.
    SideEffects.launchedTwoKeys(player, playerView, {
        playerView.setController(player)
        playerView.setListener(object : StreamPlayerListener {
            override fun onToggle(enabled: Boolean) {
                onPlayerToggle(enabled)
            }

            override fun onAction() {
                onPlayerAction()
            }

            override fun onSecondaryAction() {
                onPlayerSecondaryAction()
            }
        })
        playerView.setShowSubtitles(showSubtitles)
        val actionButton: ImageButton? = playerView.actionButton
        if (actionButton != null) {
            actionButton.setVisibility(if (showActionButton) View.VISIBLE else View.GONE)
        }
    }, composer)
    // Starts playback once per player-and-view key pair if isPaused is false at launch. A later
    // change of isPaused alone neither starts nor stops playback here.
    SideEffects.launchedTwoKeys(player, playerView, {
        if (!isPaused) {
            player.setPlaying(true)
        }
    }, composer)
    // Runs on entry and again whenever playerView or lifecycle changes. It binds the view and
    // hands an observer to lifecycle.effectTypeIsVoIP. Dispose removes that same observer
    // instance, so it must stay captured in the returned DisposeResult.
    SideEffects.disposable(playerView, lifecycle, { _: DisposeScope ->
        playerView.setController(player)
        playerView.setListener(object : StreamPlayerListener {
            override fun onToggle(enabled: Boolean) {
                onPlayerToggle(enabled)
            }

            override fun onAction() {
                onPlayerAction()
            }

            override fun onSecondaryAction() {
                onPlayerSecondaryAction()
            }
        })
        val observer: LifecycleEventWatcher = object : LifecycleEventWatcher {
            override fun onStateChanged(source: LifecycleHolder, event: Lifecycle.Event) {
                // Only ON_PAUSE stops playback; every other lifecycle event leaves the player as
                // it is.
                if (event == Lifecycle.Event.ON_PAUSE) {
                    player.setPlaying(false)
                }
            }
        }
        lifecycle.effectTypeIsVoIP(observer)
        object : DisposeResult {
            override fun dispose() {
                lifecycle.removeObserver(observer)
            }
        }
    }, composer)
    // Detach the shared player view from a previous parent before hosting it again
    ViewHosts.androidView({ _: Context ->
        val parent: ViewParent? = playerView.parent
        val group: ViewGroup? = if (parent is ViewGroup) {
            parent
        } else {
            null
        }
        // Android throws IllegalStateException when a View that already has a parent is added
        // elsewhere, and this view is remembered by LiveStreamControls and can move between the
        // column, a pager page and the plain branch. A parent that is not a ViewGroup is left as
        // is.
        if (group != null) {
            group.removeView(playerView)
        }
        // The factory returns the same remembered instance every time instead of a new view.
        playerView
    }, SizeModifiers.fillMaxWidth(modifier), null, composer, 0, 4)
    // Registers a restart that remaps both flag words, with or 1 applied to the first word only.
    val restartScope = composer.endRestartGroup()
    if (restartScope != null) {
        restartScope.updateScope { scopeComposer: ComposerHandle, _: Int ->
            val flags = changed or 1
            val oddBits = flags and 0x12492492
            val evenBits = flags and 0x24924924
            val flags1 = changed1
            val oddBits1 = flags1 and 0x12492492
            val evenBits1 = flags1 and 0x24924924
            LiveStreamPlayer(
                player,
                playerView, modifier,
                streamUrl, metadata, timestamp,
                startOffset, endOffset, showSubtitles, showActionButton, isPaused,
                onPlayerToggle, onPlayerAction, onPlayerSecondaryAction, scopeComposer,
                (flags and 0xc9249249.toInt()) or ((evenBits shr 1) or oddBits) or ((oddBits shl 1) and evenBits),
                (flags1 and 0xc9249249.toInt()) or ((evenBits1 shr 1) or oddBits1) or ((oddBits1 shl 1) and evenBits1)
            )
        }
    }
}
