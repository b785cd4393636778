/*
 * Supplies the composable content of the capture screen. When composition cannot be skipped, it
 * builds an OnCreateViewContentInner from every constructor value, passed through unchanged. It
 * wraps that in a composable lambda and hands it to CaptureTheme as content. The instance holds no
 * state beyond these values, so each non-skipped call rebuilds the inner content from the same
 * inputs.
 */
package com.prirero.android.universalcapture.ui.container

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import o.BooleanProvider
import shared.CaptureRoots
import shared.CaptureScaffoldState
import shared.CaptureStepState
import shared.CaptureThemeKt
import shared.CaptureUiState
import shared.CaptureViewHandle
import shared.ComposableLambdaFactory
import shared.Dimension
import shared.UiComposer

internal class OnCreateViewContent4(
    private val listener: CaptureScaffoldState,
    private val sheetValue: BooleanProvider<Dimension>,
    private val fragment: UniversalCaptureFragment,
    private val viewModelState: BooleanProvider<CaptureUiState>,
    private val scope: CoroutineScope,
    private val view: CaptureViewHandle,
    private val tabs: List<UniversalCaptureTab>,
    private val onText: (String) -> Unit,
    private val onScanned: (GmsDocumentScanner) -> Unit,
    private val mapper: CaptureStepState,
    private val expanded: Boolean,
    private val roots: CaptureRoots,
) : (UiComposer, Int) -> Unit {
    override fun invoke(composer: UiComposer, changed: Int) {
        // Nothing changed since the last composition: skip the content.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            // Skipping leaves the content from the previous composition in place instead of
            // rebuilding the theme and the inner lambda.
            composer.skipToGroupEnd()
        } else {
            // The first three arguments are passed as null, and the same composer is handed on so
            // the theme and its content compose into the current composition rather than a
            // separate one.
            CaptureThemeKt.CaptureTheme(
                null,
                null,
                null,
                ComposableLambdaFactory.create(
                    composer,
                    -1549041930,
                    OnCreateViewContentInner(
                        listener = listener,
                        sheetValue = sheetValue,
                        fragment = fragment,
                        viewModelState = viewModelState,
                        scope = scope,
                        view = view,
                        tabs = tabs,
                        onText = onText,
                        onScanned = onScanned,
                        mapper = mapper,
                        expanded = expanded,
                        roots = roots,
                    ),
                ),
                composer,
                3072,
                7,
            )
        }
    }
}
