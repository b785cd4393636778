/*
 * Lays out a column and picks one of three contents, using the state from
 * OnCreateView11.bodyState(provider) and the size of tabs. It shows a box holding
 * native_getReferences when that state's flag is set, native_wordAt for a single tab, or otherwise
 * a padEnddefault tab row above a getActiveEvent pager with one page per tab. The column and the
 * box follow the same steps on composer: call ProtoBufTypeBuilder with a fixed number, build a
 * policy, read three values, check the applier, write four values, then run the content. One
 * mapper object feeds the selected index, the tab indicator, the tab entries and the pager. When
 * the box is shown or tabs is empty, the method ends by passing marker back to composer, and the
 * four closing calls after the tab content do not run.
 */
package com.prirero.android.universalcapture.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.prirero.android.universalcapture.ui.UniversalCaptureTab
import kotlinx.coroutines.CoroutineScope
import o.FlowableRepeatRepeatSubscriber
import o.JsonTypeIdResolver
import o.SendSignalMessage
import o.SourceLoaderreload1invokeSuspendinlinedloaddefault4
import o.Store
import o.TokenFilter
import o.WindowRecomposerPolicycreateAndInstallWindowRecomposerunsetJob1
import o.b3
import o.bl
import o.d0
import o.ec
import o.ed
import o.enterFormEditingMode
import o.g8
import o.getActiveEvent
import o.getFirst
import o.getRoots
import o.glUniform2f
import o.hideUniversalAppLabel
import o.includeValue
import o.m8
import o.mf
import o.native_getReferences
import o.native_removeBookmarksForPage
import o.native_wordAt
import o.padEnddefault
import o.postResult
import o.recordAnimationInfoIfBouncedHiddenView
import o.setEndIconOnLongClickListener
import o.setErrorIconTintList
import o.setOverlaidAnnotations
import o.setQueryHint
import o.setRumEventMapperdd_sdk_android_release
import o.wn

/**
 * Column body of the capture screen: a loading box, the content of a single tab,
 * or a tab row with one page per tab.
 */
internal class OnCreateViewContent3(
    private val view: recordAnimationInfoIfBouncedHiddenView,
    private val tabs: List<UniversalCaptureTab>,
    private val onText: (String) -> Unit,
    private val onDocument: (GmsDocumentScanner) -> Unit,
    private val mapper: setRumEventMapperdd_sdk_android_release,
    private val provider: bl<glUniform2f>,
    private val scope: CoroutineScope,
    private val fragment: UniversalCaptureFragment,
    private val flag: Boolean,
    private val roots: getRoots,
) : (WindowRecomposerPolicycreateAndInstallWindowRecomposerunsetJob1, b3, Int) -> Unit {
    override fun invoke(padding: WindowRecomposerPolicycreateAndInstallWindowRecomposerunsetJob1, composer: b3, changed: Int) {
        // Marker used to leave the column early
        val marker = composer.ClassifierNamePolicySHORT()
        // The body is skipped only when changed masked with 81 equals 16 and
        // composer.accessget_navViewp() returns true. For example, changed = 16 gives 16 and may
        // skip, while changed = 17 gives 17 and does not.
        if ((changed and 81) == 16 && composer.accessget_navViewp()) {
            composer.MetadataSource()
        } else {
            // The box builds the same modifier expression again, so the column and the box both
            // start from ec.native_onBookmarkMouseUpEvent_3, view.toViewConnectivity and
            // SendSignalMessage.effectTypeIsVoIP().
            val columnModifier = setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3),
                view.toViewConnectivity, SendSignalMessage.effectTypeIsVoIP(),
            )
            composer.ProtoBufTypeBuilder(-483455358)
            val arrangement = hideUniversalAppLabel.setIconSize()
            // columnPolicy combines the arrangement from hideUniversalAppLabel with
            // getFirst.ProtoBufTypeBuilder.scheduleImpl(), and it is the first of the four values
            // written further down.
            val columnPolicy = postResult.ProtoBufTypeBuilder(arrangement, getFirst.ProtoBufTypeBuilder.scheduleImpl(), composer)
            composer.ProtoBufTypeBuilder(-1323940314)
            // Each of these three reads is cast with as, so a value of another type throws
            // ClassCastException before anything is written.
            val density = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
            val direction = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
            val annotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument()) as setOverlaidAnnotations
            val factory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val content = m8.ProtoBufTypeBuilder(columnModifier)
            // A composer whose accessconstructMessage() is not a Store stops here with
            // IllegalStateException from error, before hasFeature() or any write runs.
            if (composer.accessconstructMessage() !is Store<*>) {
                error("Invalid applier")
            }
            composer.hasFeature()
            // This branch only chooses between passing factory to ProtoBufTypeBuilder and calling
            // whenAvailable(). The same four writes follow either way.
            if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                composer.ProtoBufTypeBuilder(factory)
            } else {
                composer.whenAvailable()
            }
            composer.native_onBookmarkMouseUpEvent()
            // Each value is paired with its own accessor on mf.findIgnoreUnknownProperties, in the
            // order policy, density, direction, annotations, and the box repeats that order with
            // its own values.
            d0.effectTypeIsVoIP(composer, columnPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(composer, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(composer, direction, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(composer, annotations, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            composer.findIgnoreUnknownProperties()
            // content was built from columnModifier and runs only after the four writes and
            // composer.findIgnoreUnknownProperties().
            content.invoke(FlowableRepeatRepeatSubscriber<mf>(composer), composer, 0)
            composer.ProtoBufTypeBuilder(2058660585)
            // columnScope is passed only to OnCreateViewContent3TabRowTabs.
            val columnScope: includeValue = setQueryHint
            composer.ProtoBufTypeBuilder(1320465649)
            // When this flag is true, tabs is never looked at, even if it holds entries.
            if (OnCreateView11.bodyState(provider).BuiltInFictitiousFunctionClassFactory) {
                val alignment = getFirst.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory()
                val boxModifier = setErrorIconTintList.BuiltInFictitiousFunctionClassFactory(
                    enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3),
                    view.toViewConnectivity, SendSignalMessage.effectTypeIsVoIP(),
                )
                composer.ProtoBufTypeBuilder(733328855)
                // boxPolicy is built from the alignment above and false, then passes through the
                // same applier check, node choice and four writes as the column.
                val boxPolicy = TokenFilter.ProtoBufTypeBuilder(alignment, false, composer)
                composer.ProtoBufTypeBuilder(-1323940314)
                val boxDensity = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
                val boxDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
                val boxAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument()) as setOverlaidAnnotations
                val boxFactory = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
                val boxContent = m8.ProtoBufTypeBuilder(boxModifier)
                if (composer.accessconstructMessage() !is Store<*>) {
                    error("Invalid applier")
                }
                composer.hasFeature()
                if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                    composer.ProtoBufTypeBuilder(boxFactory)
                } else {
                    composer.whenAvailable()
                }
                composer.native_onBookmarkMouseUpEvent()
                d0.effectTypeIsVoIP(composer, boxPolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
                d0.effectTypeIsVoIP(composer, boxDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
                d0.effectTypeIsVoIP(composer, boxDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
                d0.effectTypeIsVoIP(composer, boxAnnotations, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
                composer.findIgnoreUnknownProperties()
                boxContent.invoke(FlowableRepeatRepeatSubscriber<mf>(composer), composer, 0)
                composer.ProtoBufTypeBuilder(2058660585)
                // Every argument here is a constant, so no constructor value reaches the box
                // content.
                native_getReferences.ProtoBufTypeBuilder(null, 0L, 0.0f, 0L, 0, composer, 0, 31)
                // After these four closing calls, marker goes to
                // composer.BuiltInFictitiousFunctionClassFactory and the method returns without
                // reaching the closing calls of the tab branch.
                composer.toViewConnectivity()
                composer.OverwritingInputMerger()
                composer.toViewConnectivity()
                composer.toViewConnectivity()
                composer.BuiltInFictitiousFunctionClassFactory(marker)
            } else {
                // This call runs once before the tabs check, whether tabs is empty or not.
                composer.toViewConnectivity()
                if (tabs.isEmpty()) {
                    // With no tabs, no content is called inside the column, and the method leaves
                    // through marker.
                    composer.BuiltInFictitiousFunctionClassFactory(marker)
                } else {
                    if (tabs.size == 1) {
                        composer.ProtoBufTypeBuilder(1320466338)
                        // A single tab gets neither the tab row nor the pager. native_wordAt
                        // receives tabs.first(), a fresh bodyState(provider), true, both callbacks
                        // and a OnCreateViewContent3SingleTabCallback over scope and fragment.
                        native_wordAt.effectTypeIsVoIP(
                            tabs.first(),
                            OnCreateView11.bodyState(provider),
                            true,
                            onText,
                            onDocument,
                            OnCreateViewContent3SingleTabCallback(scope, fragment),
                            composer,
                            448,
                        )
                        composer.toViewConnectivity()
                    } else {
                        composer.ProtoBufTypeBuilder(1320466991)
                        // The index comes from casting mapper.effectTypeIsVoIP to bl<*>, calling
                        // effectTypeIsVoIP() and converting with Number.toInt(). A stored 2
                        // selects tab 2 and 2.9 also gives 2, while a value that is not a Number
                        // throws ClassCastException.
                        val selectedIndex = ((mapper.effectTypeIsVoIP as bl<*>).effectTypeIsVoIP() as Number).toInt()
                        // The tab row modifier starts from the same
                        // ec.native_onBookmarkMouseUpEvent_3 base as the column and adds a value
                        // built from 8.0f.
                        val tabRowModifier = g8.ProtoBufTypeBuilder(
                            ec.native_onBookmarkMouseUpEvent_3,
                            setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), null, false, 0L, 0L,
                            30,
                        )
                        // The tab row receives the index read above, view.OverwritingInputMerger,
                        // an indicator over mapper, flag and view, and tab entries over tabs,
                        // mapper, columnScope, view, scope, roots and flag.
                        padEnddefault.effectTypeIsVoIP(
                            selectedIndex,
                            tabRowModifier,
                            view.OverwritingInputMerger,
                            0L,
                            SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                                composer,
                                -502705802,
                                OnCreateViewContent3TabRowIndicator(mapper, flag, view),
                            ) as (Any?, Any?, Any?) -> Unit,
                            JsonTypeIdResolver.BuiltInFictitiousFunctionClassFactory(),
                            SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                                composer,
                                1162412918,
                                OnCreateViewContent3TabRowTabs(tabs, mapper, columnScope, view, scope, roots, flag),
                            ) as (Any?, Any?) -> Unit,
                            composer,
                            1794096,
                            8,
                        )
                        // The pager count is tabs.size, so three tabs give three pages. It
                        // receives the same mapper the index was read from, and its page content
                        // is OnCreateViewContent3PagerPage over tabs, both callbacks, provider,
                        // scope and fragment.
                        getActiveEvent.ProtoBufTypeBuilder(
                            tabs.size,
                            ed.native_onBookmarkMouseUpEvent(
                                enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3),
                                -1.0f,
                            ),
                            mapper,
                            false,
                            0.0f,
                            null,
                            null,
                            null,
                            null,
                            false,
                            SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(
                                composer,
                                -420872541,
                                OnCreateViewContent3PagerPage(tabs, mapper, onText, onDocument, provider, scope, fragment),
                            ) as (Any?, Any?, Any?, Any?) -> Unit,
                            composer,
                            48,
                            6,
                            1016,
                        )
                        composer.toViewConnectivity()
                    }
                    // These four closing calls run for one tab and for several tabs alike, after
                    // the branch's own toViewConnectivity().
                    composer.toViewConnectivity()
                    composer.OverwritingInputMerger()
                    composer.toViewConnectivity()
                    composer.toViewConnectivity()
                }
            }
        }
    }
}
