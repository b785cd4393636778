/*
 * Shows a camera scanning screen: with camera permission granted it lays out a column holding a
 * full-size box with a CameraX PreviewView, a dimmed frame overlay and an optional spinner;
 * otherwise it shows an explanatory message and a button that requests the permission.
 * CameraScanner receives a composer and a changed-flag word, compares each argument with the
 * stored one to decide whether to skip, and registers itself to be rerun with the same arguments.
 * The camera provider arrives later, from a future listener, into a remembered state. The
 * AndroidView update block then binds preview, capture and analysis use cases, with frames going
 * to ScanAnalyzer on a remembered single-thread executor. ScanFrame draws the overlay with a
 * remembered draw lambda keyed on its color.
 */
package app

import android.content.Context
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.ui.draw.DrawWithContentElement
import androidx.compose.ui.unit.LayoutDirection
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Each of the three parameters has a field in flags that either already says whether it changed or
 * is zero, in which case the composer is asked below.
 */
fun CameraScanner(
    hasTitle: Boolean,
    info: TitleInfo?,
    onScan: (String) -> Unit,
    parentComposer: Composer,
    flags: Int,
) {

    // Opens the restartable group; every path below must reach endRestartGroup, including the
    // return for a null info.
    val composer: Composer = parentComposer.startRestartGroup(7264667)

    // When bits 0xe are zero the caller gave no verdict on hasTitle, so the composer compares it
    // with the stored value: 4 marks it changed, 2 unchanged.
    var changed: Int = if ((flags and 0xe) == 0) {
        (if (composer.changed(hasTitle)) 4 else 2) or flags
    } else {
        flags
    }
    if ((flags and 0x70) == 0) {
        // Same scheme one field up: 32 if info differs from the stored value, 16 if not.
        changed = changed or if (composer.changed(info)) 32 else 16
    }
    if ((flags and 0x380) == 0) {
        // onScan is a function value, so changedInstance compares it by instance; 256 means
        // changed, 128 unchanged.
        changed = changed or if (composer.changedInstance(onScan)) 256 else 128
    }

    // Masked with 0x2db, the word equals 146 only when all three fields read unchanged (2 + 16 +
    // 128 = 146) and bit 0 is clear. Restarted calls set bit 0, so they never skip here. Otherwise
    // the previous output is kept only if the composer is also skipping.
    if ((changed and 0x2db) == 146 && composer.getSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // Nothing is emitted without info; the group is closed and the restart registered before
        // returning, because everything after this reads info as non-null.
        if (info == null) {
            val scopeUpdateScope2 = composer.endRestartGroup()
            // Restart with the same arguments and the forwarded changed flags.
            scopeUpdateScope2?.updateScope { nextComposer, _ ->
                val updated = flags or 1
                // Worked example: a hasTitle field of 2 gives updated 3, lower 2, upper 0, result
                // 1 or 2 = 3, still unchanged; a field of 4 gives updated 5, lower 0, upper 4,
                // result 1 or (4 shr 1) = 3, so a lone changed mark becomes unchanged on restart.
                val lower = 0x12492492 and updated
                val upper = 0x24924924 and updated
                CameraScanner(
                    hasTitle,
                    info,
                    onScan,
                    nextComposer,
                    (updated and 0xc9249249.toInt()) or ((upper shr 1) or lower) or ((lower shl 1) and upper)
                )
            }
            return
        }

        // The status of this state chooses between the camera layout and the permission request
        // layout below.
        val permissionState = Permissions.rememberPermission("android.permission.CAMERA", composer)
        val colors = composer.consume(AppTheme.getLocalAppColors()) as AppColors
        val context = composer.consume(ContextProvider.getLocalContext()) as Context

        // Keyed on context: a new Context replaces the state with a fresh null one, so a provider
        // published for an earlier context is not reused.
        composer.startReplaceableGroup(1157296644)
        val contextChanged = composer.changed(context)
        var remembered = composer.rememberedValue()
        if (contextChanged || remembered === Composer.Companion.getEmpty()) {
            remembered = DefaultFactory.mutableStateOf(null)
            composer.updateRememberedValue(remembered)
        }
        composer.endReplaceableGroup()

        val cameraProviderState = remembered as MutableState<CameraProvider?>
        // Remembered without a key, so the executor is created once for this slot and every
        // ScanAnalyzer built by the update block runs on this one thread.
        composer.startReplaceableGroup(-492369756)
        var rememberedExecutor = composer.rememberedValue()
        if (rememberedExecutor === Composer.Companion.getEmpty()) {
            rememberedExecutor = Executors.newSingleThreadExecutor()
            composer.updateRememberedValue(rememberedExecutor)
        }
        composer.endReplaceableGroup()
        val executor: ExecutorService = rememberedExecutor as ExecutorService

        val status = permissionState.getStatus()
        if (status == PermissionState.Granted) {
            composer.startReplaceableGroup(1652400565)

            composer.startReplaceableGroup(-483455358)
            val columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(
                Arrangement.getTop(), Alignment.Companion.getStart(), composer
            )
            composer.startReplaceableGroup(-1323940314)
            val density: Density =
                composer.consume(CompositionLocals.getLocalDensity()) as Density
            val layoutDirection: LayoutDirection =
                composer.consume(CompositionLocals.getLocalLayoutDirection()) as LayoutDirection
            val viewConfiguration =
                composer.consume(CompositionLocals.getLocalViewConfiguration()) as ViewConfiguration
            val columnFactory = ComposeUiNode.Companion.getConstructor()
            val columnContent = LayoutMaterializer.materializerOf(Modifier.Companion)
            // Nodes may only be built through an Applier; any other applier aborts composition
            // with this exception.
            if (composer.getApplier() !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startNode()
            // On first composition a new layout node is inserted; on recomposition the existing
            // node is reused and the properties below are updated on it.
            if (composer.getInserting()) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater.set(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
            Updater.set(composer, density, ComposeUiNode.Companion.getSetDensity())
            Updater.set(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
            Updater.set(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
            composer.enableReusing()
            columnContent(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // The box fills the column and centres its children, so preview, frame and spinner are
            // stacked in the same area.
            val boxModifier = SizeModifiers.fillMaxSize(Modifier.Companion)
            val boxAlignment = Alignment.Companion.getCenter()
            composer.startReplaceableGroup(733328855)
            val boxMeasurePolicy = BoxLayout.rememberBoxMeasurePolicy(boxAlignment, false, composer)
            composer.startReplaceableGroup(-1323940314)
            val boxDensity: Density =
                composer.consume(CompositionLocals.getLocalDensity()) as Density
            val boxLayoutDirection: LayoutDirection =
                composer.consume(CompositionLocals.getLocalLayoutDirection()) as LayoutDirection
            val boxViewConfiguration =
                composer.consume(CompositionLocals.getLocalViewConfiguration()) as ViewConfiguration
            val boxFactory = ComposeUiNode.Companion.getConstructor()
            val boxContent = LayoutMaterializer.materializerOf(boxModifier)
            if (composer.getApplier() !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startNode()
            if (composer.getInserting()) {
                composer.createNode(boxFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater.set(composer, boxMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
            Updater.set(composer, boxDensity, ComposeUiNode.Companion.getSetDensity())
            Updater.set(composer, boxLayoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
            Updater.set(composer, boxViewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
            composer.enableReusing()
            boxContent(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Keyed on the provider state object, so the view factory is rebuilt only when that
            // object is replaced after a context change.
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(cameraProviderState)
            var factory = composer.rememberedValue()
            if (stateChanged || factory === Composer.Companion.getEmpty()) {
                // Runs when AndroidView creates its view. It starts fetching the provider, whose
                // listener writes the result into the state on the main thread, and it returns a
                // PreviewView with match-parent width and height (-1, -1).
                factory = { viewContext: Context ->
                    val future = CameraProvider.getInstance(viewContext)
                    // Publish the camera provider once it is ready.
                    future.addListener(
                        Runnable { cameraProviderState.setValue(future.get()) },
                        ContextCompat.getMainExecutor(viewContext)
                    )
                    val previewView = PreviewView(viewContext)
                    previewView.layoutParams = ViewGroup.LayoutParams(-1, -1)
                    previewView
                }
                composer.updateRememberedValue(factory)
            }
            composer.endReplaceableGroup()

            // The update block reads the provider state. Until the provider is published the value
            // is null, and the safe calls skip both unbinding and binding.
            AndroidViews.AndroidView(
                factory as (Context) -> PreviewView,
                SizeModifiers.fillMaxSize(Modifier.Companion),
                { view: PreviewView ->
                    val imageCapture = ImageCapture.Builder().build()
                    val builder = ImageAnalysis.Builder()
                    builder.getMutableConfig().insertOption(ImageAnalysisConfig.BACKPRESSURE_STRATEGY, 0)
                    val imageAnalysis = builder.build()
                    // Each run builds fresh use cases and a new ScanAnalyzer on the shared
                    // executor, using the info and onScan of the current composition.
                    imageAnalysis.setAnalyzer(executor, ScanAnalyzer(info, onScan))
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(view.surfaceProvider)
                    val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
                    // Unbinding first drops any use cases bound by an earlier run, so only the
                    // newest set stays attached to the lifecycle.
                    cameraProviderState.getValue()?.unbindAll()
                    // Binding needs both flags true; otherwise the camera stays unbound after
                    // unbindAll. The context is cast to LifecycleActivity, so any other context
                    // type throws ClassCastException here.
                    if (info.isCameraEnabled && hasTitle) {
                        cameraProviderState.getValue()?.bindToLifecycle(
                            context as LifecycleActivity,
                            cameraSelector,
                            preview,
                            imageCapture,
                            imageAnalysis
                        )
                    }
                },
                composer,
                48,
                0
            )
            // Emitted after the AndroidView in the same box, so the overlay is drawn above the
            // preview.
            ScanFrame(info.frameColor, composer, 0)
            composer.startReplaceableGroup(605577743)
            // The surrounding group is opened and closed whether or not the spinner shows, so the
            // group structure is the same in both states.
            if (info.isLoading) {
                ProgressIndicators.CircularProgressIndicator(null, 0L, 0.0F, 0L, 0, composer, 0, 31)
            }
            composer.endReplaceableGroup()

            // Closing runs in reverse of the opening: box content group, box node, box groups,
            // then column content group, column node, column groups, and finally the branch group.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            composer.endReplaceableGroup()
        } else {
            // Any status other than Granted lands here: a horizontally centred column with a
            // message and a request button.
            composer.startReplaceableGroup(1652402793)
            val horizontalAlignment = Alignment.Companion.getCenterHorizontally()
            composer.startReplaceableGroup(-483455358)
            val columnMeasurePolicy = ColumnLayout.columnMeasurePolicy(
                Arrangement.getTop(), horizontalAlignment, composer
            )
            composer.startReplaceableGroup(-1323940314)
            val density: Density =
                composer.consume(CompositionLocals.getLocalDensity()) as Density
            val layoutDirection: LayoutDirection =
                composer.consume(CompositionLocals.getLocalLayoutDirection()) as LayoutDirection
            val viewConfiguration =
                composer.consume(CompositionLocals.getLocalViewConfiguration()) as ViewConfiguration
            val columnFactory = ComposeUiNode.Companion.getConstructor()
            val columnContent = LayoutMaterializer.materializerOf(Modifier.Companion)
            if (composer.getApplier() !is Applier<*>) {
                throw IllegalStateException("Invalid applier")
            }
            composer.startNode()
            if (composer.getInserting()) {
                composer.createNode(columnFactory)
            } else {
                composer.useNode()
            }
            composer.disableReusing()
            Updater.set(composer, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy())
            Updater.set(composer, density, ComposeUiNode.Companion.getSetDensity())
            Updater.set(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection())
            Updater.set(composer, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration())
            composer.enableReusing()
            columnContent(SkippableUpdater(composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Which message appears depends on whether the status calls for a rationale.
            val message = if (PermissionRationale.shouldShowRationale(permissionState.getStatus())) {
                "The camera is important for this app. Please grant the permission."
            } else {
                "Camera permission required for this feature to be available. Please grant the permission"
            }
            val textAlign = TextAlign.Companion.getCenter()
            Texts.Text(
                message, null, colors.textColor, 0L,
                null, null, null, 0L, null, TextAlign.box(textAlign), 0L, 0, false, 0, 0,
                null, null, composer, 0, 0, 130554
            )

            // Keyed on permissionState, so a new state object gets a lambda that calls its own
            // launchPermissionRequest.
            composer.startReplaceableGroup(1157296644)
            val permissionChanged = composer.changed(permissionState)
            var requestPermission = composer.rememberedValue()
            if (permissionChanged || requestPermission === Composer.Companion.getEmpty()) {
                requestPermission = { permissionState.launchPermissionRequest() }
                composer.updateRememberedValue(requestPermission)
            }
            composer.endReplaceableGroup()

            // Button background and label colors come from the theme colors consumed at the top.
            val buttonColors = ButtonDefaults.buttonColors(
                colors.buttonColor, colors.buttonTextColor, 0L, 0L, composer, 0, 12
            )
            Buttons.Button(
                requestPermission as () -> Unit, null, false, null, null, null, null, buttonColors, null,
                ScannerComposables.getButtonContent(), composer, 805306368, 382
            )

            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()
        }
    }

    // Every path that doesn't return early reaches this, including the skip path. It closes the
    // group opened at the start. The restart is registered only when a scope is returned.
    val scopeUpdateScope = composer.endRestartGroup()
    // Restart with the same arguments and the forwarded changed flags.
    scopeUpdateScope?.updateScope { nextComposer, _ ->
        val updated = flags or 1
        // Same remapping as in the null-info path: bit 0 is forced on, and a field holding only 4
        // becomes 2.
        val lower = 0x12492492 and updated
        val upper = 0x24924924 and updated
        CameraScanner(
            hasTitle,
            info,
            onScan,
            nextComposer,
            (updated and 0xc9249249.toInt()) or ((upper shr 1) or lower) or ((lower shl 1) and upper)
        )
    }
}

/**
 * Covers its area with a dimmed scrim, clears a centred rounded square whose side is 60% of the
 * width, and outlines that square in color. Color, a packed Long, is the only argument that is
 * compared.
 */
fun ScanFrame(
    color: Long,
    parentComposer: Composer,
    flags: Int,
) {
    val composer: Composer = parentComposer.startRestartGroup(1142444778)

    // With one parameter only bits 0xe matter: 4 if color changed, 2 if not.
    val changed: Int = if ((flags and 0xe) == 0) {
        (if (composer.changed(color)) 4 else 2) or flags
    } else {
        flags
    }

    // Masking with 0xb keeps bits 0, 1 and 3, so the result is 2 only for an unchanged color with
    // bit 0 clear; restarted calls set bit 0 and never skip.
    if ((changed and 0xb) == 2 && composer.getSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val modifier = SizeModifiers.fillMaxSize(Modifier.Companion)
        // Boxed so the composer can compare the color as an object key for the remembered draw
        // lambda.
        val boxedColor = Color.box(color)

        composer.startReplaceableGroup(1157296644)
        val colorChanged = composer.changed(boxedColor)
        var onDraw = composer.rememberedValue()
        if (colorChanged || onDraw === Composer.Companion.getEmpty()) {
            // Worked example for a 1000 by 1600 area: frameSize is 600, the square's left edge is
            // 200 and its top is 500. Height never limits the size, so when height is below 0.6
            // times width the top turns negative and the square runs past the edges. Offsets,
            // sizes and radii are packed with the first float's bits in the upper 32 bits and the
            // second's in the lower. The scrim goes into its own saved layer, so the Clear blend
            // mode punches the hole only in that layer before it is composited back.
            onDraw = { scope: ContentDrawScope ->
                val width = Size.getWidth(scope.getSize())
                val height = Size.getHeight(scope.getSize())
                val frameSize = 0.6F * width
                scope.drawContent()
                val drawScope: DrawScope = scope

                // Dims the whole area and clears a rounded square in the middle.
                val drawScrim: (DrawScope) -> Unit = { scrimScope: DrawScope ->
                    DrawScope.drawRect(
                        scrimScope,
                        Color.create((0x99000000L.toULong() and 0xffffffffUL) shl 32),
                        0L, 0L, 0.0F, null, null, 0, 126
                    )
                    val scrimRadius = scrimScope.toPx(Dp.create(8.0F))
                    val scrimCornerRadius = CornerRadius.create(
                        (scrimRadius.toBits().toLong() shl 32) or (scrimRadius.toBits().toLong() and 0xffffffffL)
                    )
                    val holeTop = (height - frameSize) / 2.0F
                    val holeOffset = Offset.create(
                        (((width - frameSize) / 2.0F).toBits().toLong() shl 32) or (holeTop.toBits().toLong() and 0xffffffffL)
                    )
                    val holeSize = Size.create(
                        (frameSize.toBits().toLong() shl 32) or (frameSize.toBits().toLong() and 0xffffffffL)
                    )
                    DrawScope.drawRoundRect(
                        scrimScope, Color.Companion.getTransparent(), holeOffset, holeSize, scrimCornerRadius,
                        null, 0.0F, BlendMode.Companion.getClear(), 112
                    )
                }

                val canvas: Canvas = AndroidCanvas.getNativeCanvas(drawScope.getDrawContext().getCanvas())
                val saveCount = canvas.saveLayer(null, null)
                drawScrim(drawScope)
                canvas.restoreToCount(saveCount)

                val radius = scope.toPx(Dp.create(8.0F))
                val cornerRadius = CornerRadius.create(
                    (radius.toBits().toLong() shl 32) or (radius.toBits().toLong() and 0xffffffffL)
                )
                val left = ((width - frameSize) / 2.0F).toBits().toLong()
                val topLeft = Offset.create(
                    (((height - frameSize) / 2.0F).toBits().toLong() and 0xffffffffL) or (left shl 32)
                )
                val frame = Size.create(
                    (frameSize.toBits().toLong() shl 32) or (frameSize.toBits().toLong() and 0xffffffffL)
                )
                val strokeWidth = Dp.create(4.0F)
                val stroke = Stroke(scope.toPx(strokeWidth), 0.0F, 0, 0, null, 30, null)
                DrawScope.drawRoundRect(drawScope, color, topLeft, frame, cornerRadius, stroke, 0.0F, 0, 224)
            }
            // Stored so that recompositions with the same color reuse the same lambda, and with it
            // an equal modifier element.
            composer.updateRememberedValue(onDraw)
        }
        composer.endReplaceableGroup()

        // The draw lambda wraps the box's own drawing, calling drawContent before painting the
        // scrim and the frame on top.
        BoxLayout.Box(
            modifier.then(DrawWithContentElement(onDraw as (ContentDrawScope) -> Unit)),
            composer,
            0
        )
    }

    // Registers the same restart as CameraScanner, with color passed through and the flags
    // remapped so a lone changed mark becomes unchanged.
    val scopeUpdateScope = composer.endRestartGroup()
    // Restart with the same arguments and the forwarded changed flags.
    scopeUpdateScope?.updateScope { nextComposer, _ ->
        val updated = flags or 1
        val lower = 0x12492492 and updated
        val upper = 0x24924924 and updated
        ScanFrame(
            color,
            nextComposer,
            (updated and 0xc9249249.toInt()) or ((upper shr 1) or lower) or ((lower shl 1) and upper)
        )
    }
}
