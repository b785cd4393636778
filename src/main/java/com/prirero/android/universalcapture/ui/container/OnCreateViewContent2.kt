/*
 * Renders one level of the capture screen. Unless the skip check holds, it reads a header height
 * from headerProvider through OnCreateView11.headerHeight. It passes that height, three wrapped
 * content lambdas and the composer to restoreState.native_onBookmarkMouseUpEvent. The constructor
 * values are only forwarded: listener, fragment, scope and bodyProvider go to
 * OnCreateViewContent2Lambda1, and view, bodyProvider and fragment go to
 * OnCreateViewContent2Lambda2. All of them except listener and headerProvider go to
 * OnCreateViewContent3, so bodyProvider and fragment reach all three lambdas.
 */
package com.prirero.android.universalcapture.ui.container

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import o.SourceLoaderreload1invokeSuspendinlinedloaddefault4
import o.b3
import o.bl
import o.getRoots
import o.glUniform2f
import o.recordAnimationInfoIfBouncedHiddenView
import o.removeHandshakeCompletedListener
import o.restoreState
import o.setEndIconOnLongClickListener
import o.setRumEventMapperdd_sdk_android_release

/**
 * Builds the scaffold that hosts the capture screen and its content.
 */
internal class OnCreateViewContent2(
    private val listener: removeHandshakeCompletedListener,
    private val headerProvider: bl<setEndIconOnLongClickListener>,
    private val fragment: UniversalCaptureFragment,
    private val bodyProvider: bl<glUniform2f>,
    private val scope: CoroutineScope,
    private val view: recordAnimationInfoIfBouncedHiddenView,
    private val tabs: List<UniversalCaptureTab>,
    private val onText: (String) -> Unit,
    private val onDocument: (GmsDocumentScanner) -> Unit,
    private val mapper: setRumEventMapperdd_sdk_android_release,
    private val flag: Boolean,
    private val roots: getRoots,
) : (b3, Int) -> Unit {
    override fun invoke(composer: b3, changed: Int) {
        // The body is skipped only when changed masked with 11 equals 2 and
        // composer.accessget_navViewp() returns true. For example, changed = 6 gives 6 and 11 = 2
        // and may skip, while changed = 3 gives 3 and always renders.
        if ((changed and 11) == 2 && composer.accessget_navViewp()) {
            composer.MetadataSource()
        } else {
            // The height is read again on every pass that is not skipped, and it is the only use
            // of headerProvider.
            val headerHeight = OnCreateView11.headerHeight(headerProvider)
            restoreState.native_onBookmarkMouseUpEvent(
                SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                    composer,
                    174848839,
                    OnCreateViewContent2Lambda1(listener, fragment, bodyProvider, scope),
                ) as (Any?, Any?, Any?) -> Unit,
                null,
                listener,
                SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                    composer,
                    1084028730,
                    OnCreateViewContent2Lambda2(view, bodyProvider, fragment),
                ) as (Any?, Any?) -> Unit,
                null,
                null,
                0,
                false,
                null,
                0.0f,
                0L,
                0L,
                headerHeight,
                null,
                false,
                null,
                0.0f,
                0L,
                0L,
                0L,
                0L,
                0L,
                SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                    composer,
                    1814962252,
                    OnCreateViewContent3(
                        view, tabs, onText, onDocument, mapper, bodyProvider, scope, fragment, flag, roots,
                    ),
                ) as (Any?, Any?, Any?) -> Unit,
                composer,
                12585990,
                0,
                384,
                4190066,
            )
        }
    }
}
