/*
 * Lays out the check-in screen body in a column. The title bar comes first, and its back action
 * calls fragment.onBackPressed(). Then one of four cases is chosen from the current UI state:
 * while loading, a centred box holds native_getReferences.ProtoBufTypeBuilder and the method
 * returns; with no tabs it returns after the title bar; with one tab
 * SessionCheckInFragmentKt.ComposableForTab draws it directly; with more tabs
 * padEnddefault.effectTypeIsVoIP builds a row and getActiveEvent.ProtoBufTypeBuilder a pager, and
 * both share pagerState. Each early return hands the marker saved at entry to
 * b.BuiltInFictitiousFunctionClassFactory instead of running the closing calls at the end.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import kotlinx.coroutines.CoroutineScope
import o.FlowableRepeatRepeatSubscriber
import o.SourceLoaderreload1invokeSuspendinlinedloaddefault4
import o.Store
import o.TitleBar
import o.TokenFilter
import o.TrHelper
import o.b3
import o.bl
import o.d0
import o.ec
import o.ed
import o.enterFormEditingMode
import o.flatMapSingle
import o.g8
import o.getActiveEvent
import o.getFirst
import o.hideUniversalAppLabel
import o.m8
import o.mf
import o.native_getReferences
import o.native_removeBookmarksForPage
import o.padEnddefault
import o.postResult
import o.putAsTlv
import o.setEndIconOnLongClickListener
import o.setOverlaidAnnotations
import o.setQueryHint
import o.setRumEventMapperdd_sdk_android_release
import o.wn
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4

/**
 * Column with the title bar, followed by a progress indicator while loading, the single tab or the tab row with its pager.
 */
internal class SessionCheckInFragmentLambda2(private val colors: SessionAttendanceColors, private val tabs: List<SessionScannerTab>, private val isInDarkMode: Boolean,
    private val pagerState: setRumEventMapperdd_sdk_android_release, private val onPaxClicked: (String) -> Unit, private val onQRCodeScanned: (String) -> Unit,
    private val onSearchTextChanged: (String) -> Unit, private val screenStateDelegate: bl<SessionCheckInUiState>,
    private val fragment: SessionCheckInFragment, private val scope: CoroutineScope, private val trHelper: TrHelper) :
    Function2<b3, Int, Unit> {
    override fun invoke(b: b3, i: Int) {
        // Marker used to close the open groups when leaving early
        val groupMarker = b.ClassifierNamePolicySHORT()
        // This is the same masked check as the outer layers: flags equal to 2 plus a true
        // b.accessget_navViewp() mean only b.MetadataSource() is called.
        if ((i and 11) == 2 && b.accessget_navViewp()) {
            b.MetadataSource()
        } else {
            // columnModifier feeds only the column materializer built below.
            val columnModifier = enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3)
            val tabList = tabs
            val darkMode = isInDarkMode
            val pager = pagerState
            val paxClicked = onPaxClicked
            val qrCodeScanned = onQRCodeScanned
            val searchTextChanged = onSearchTextChanged
            val coroutineScope = scope
            val helper = trHelper
            b.ProtoBufTypeBuilder(-483455358)
            val rectangleShape = hideUniversalAppLabel.setIconSize()
            // The measure policy combines rectangleShape, taken from
            // hideUniversalAppLabel.setIconSize(), with
            // getFirst.ProtoBufTypeBuilder.scheduleImpl(), and it is stored later by
            // d0.effectTypeIsVoIP.
            val columnMeasurePolicy = postResult.ProtoBufTypeBuilder(rectangleShape, getFirst.ProtoBufTypeBuilder.scheduleImpl(), b)
            b.ProtoBufTypeBuilder(-1323940314)
            // Three values are read from b with keys from native_removeBookmarksForPage. The as
            // casts throw ClassCastException if b returns any other type.
            val density = b.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
            val layoutDirection = b.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
            val viewConfiguration = b.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument()) as setOverlaidAnnotations
            val materializerOf2 = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
            val materializerOf = m8.ProtoBufTypeBuilder(columnModifier)
            // b.accessconstructMessage() must be a Store; anything else throws
            // IllegalStateException before the column setup below runs.
            if (b.accessconstructMessage() !is Store) {
                throw IllegalStateException("Invalid applier".toString())
            }
            b.hasFeature()
            // Either the factory from mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder() goes to
            // b or b.whenAvailable() is called. Both paths then do the same four writes.
            if (b.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                b.ProtoBufTypeBuilder(materializerOf2)
            } else {
                b.whenAvailable()
            }
            b.native_onBookmarkMouseUpEvent()
            // These four writes store the measure policy, density, layout direction and view
            // configuration, each with its own value from mf.findIgnoreUnknownProperties. The
            // loading box below repeats this order.
            d0.effectTypeIsVoIP(b, columnMeasurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
            d0.effectTypeIsVoIP(b, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
            d0.effectTypeIsVoIP(b, layoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
            d0.effectTypeIsVoIP(b, viewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
            b.findIgnoreUnknownProperties()
            // The column materializer runs once, with b wrapped in FlowableRepeatRepeatSubscriber
            // and flag 0.
            materializerOf.invoke(FlowableRepeatRepeatSubscriber(b), b, 0)
            b.ProtoBufTypeBuilder(2058660585)
            val columnScope = setQueryHint.INSTANCE
            // The title text comes from the current state, and both toolbar colours pass through
            // putAsTlv.ProtoBufTypeBuilder.
            TitleBar.TitleBar(screenStateDelegate.effectTypeIsVoIP().title, putAsTlv.ProtoBufTypeBuilder(colors.getToolbar_0d7_KjU()), putAsTlv.ProtoBufTypeBuilder(colors.getOnToolbar_0d7_KjU()),
                { fragment.onBackPressed() }, 0.0f, null, null, b, 0, 112)
            b.ProtoBufTypeBuilder(-1124972846)
            // Loading takes priority: while the loading flag is true, the tab list is never
            // consulted, whatever its size.
            if (screenStateDelegate.effectTypeIsVoIP().loading) {
                val rectangleShape2 = getFirst.ProtoBufTypeBuilder.BuiltInFictitiousFunctionClassFactory()
                val rectangleShape3 = enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3)
                b.ProtoBufTypeBuilder(733328855)
                // The box repeats the column's setup, with a measure policy from TokenFilter and a
                // modifier from the same ec constant.
                val centerBoxMeasurePolicy = TokenFilter.ProtoBufTypeBuilder(rectangleShape2, false, b)
                b.ProtoBufTypeBuilder(-1323940314)
                val boxDensity = b.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
                val boxLayoutDirection = b.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
                val boxViewConfiguration = b.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument()) as setOverlaidAnnotations
                val materializerOf3 = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
                val materializerOf4 = m8.ProtoBufTypeBuilder(rectangleShape3)
                if (b.accessconstructMessage() !is Store) {
                    throw IllegalStateException("Invalid applier".toString())
                }
                b.hasFeature()
                if (b.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
                    b.ProtoBufTypeBuilder(materializerOf3)
                } else {
                    b.whenAvailable()
                }
                b.native_onBookmarkMouseUpEvent()
                d0.effectTypeIsVoIP(b, centerBoxMeasurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
                d0.effectTypeIsVoIP(b, boxDensity, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
                d0.effectTypeIsVoIP(b, boxLayoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
                d0.effectTypeIsVoIP(b, boxViewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
                b.findIgnoreUnknownProperties()
                materializerOf4.invoke(FlowableRepeatRepeatSubscriber(b), b, 0)
                b.ProtoBufTypeBuilder(2058660585)
                val boxScopeInstance = flatMapSingle.INSTANCE
                native_getReferences.ProtoBufTypeBuilder(null, 0L, 0.0f, 0L, 0, b, 0, 31)
                // These closing calls plus the marker call finish both the box and the column
                // before returning, so the closing run at the end of the method is not reached on
                // this path.
                b.toViewConnectivity()
                b.OverwritingInputMerger()
                b.toViewConnectivity()
                b.toViewConnectivity()
                b.BuiltInFictitiousFunctionClassFactory(groupMarker)
                return
            } else {
                // On the non-loading path, one b.toViewConnectivity() call follows
                // b.ProtoBufTypeBuilder(-1124972846) before the tab count is checked.
                b.toViewConnectivity()
                // An empty tab list leaves only the title bar and exits through the marker saved
                // at entry.
                if (tabList.isEmpty()) {
                    b.BuiltInFictitiousFunctionClassFactory(groupMarker)
                    return
                } else if (tabList.size == 1) {
                    b.ProtoBufTypeBuilder(-1124972237)
                    SessionCheckInFragmentKt.ComposableForTab(tabList.first(), screenStateDelegate.effectTypeIsVoIP(), darkMode, pager, paxClicked,
                        qrCodeScanned, searchTextChanged, b, 64)
                    b.toViewConnectivity()
                } else {
                    b.ProtoBufTypeBuilder(-1124971602)
                    // The first argument is pager.effectTypeIsVoIP cast to bl, with its value read
                    // as a Number and converted to Int. A non-bl holder or a non-number value
                    // throws ClassCastException.
                    padEnddefault.effectTypeIsVoIP(((pager.effectTypeIsVoIP as bl<*>).effectTypeIsVoIP() as Number).toInt(),
                        g8.ProtoBufTypeBuilder(ec.native_onBookmarkMouseUpEvent_3, setEndIconOnLongClickListener.native_onBookmarkMouseUpEvent(8.0f), null, false, 0L, 0L, 30), colors.getPrimaryBackground_0d7_KjU_2(), 0L,
                        SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(b, -1507929446, SessionCheckInFragmentLambda2_1(pager, darkMode, colors)) as Function3<Any?, b3, Int, Unit>, `ComposableSingletons$SessionCheckInFragmentKt`.INSTANCE.`getLambda_1$app_release`(),
                        SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(b, 161481882, SessionCheckInFragmentLambda2_2(tabList, pager, columnScope, colors, coroutineScope, helper, darkMode)) as Function2<b3, Int, Unit>, b, 1794096, 8)
                    // alignment combines the ec-based modifier with -1f through
                    // ed.native_onBookmarkMouseUpEvent and becomes the pager's second argument.
                    val alignment = ed.native_onBookmarkMouseUpEvent(enterFormEditingMode.effectTypeIsVoIP(ec.native_onBookmarkMouseUpEvent_3), -1f)
                    // The page count is tabList.size, so three tabs give 3 pages in the same pager
                    // object the row above reads. Lambda2_3 receives the whole list, the callbacks
                    // and screenStateDelegate.
                    getActiveEvent.ProtoBufTypeBuilder(tabList.size, alignment, pager, false, 0.0f, null, null, null, null, false,
                        SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(b, 391624583, SessionCheckInFragmentLambda2_3(tabList, darkMode, pager, paxClicked, qrCodeScanned, searchTextChanged, screenStateDelegate)) as Function4<Any?, Any?, Any?, Any?, Unit>, b, 48, 6, 1016)
                    b.toViewConnectivity()
                }
            }
                // This closing run is reached only with one or more tabs and no loading, because
                // the other two cases return earlier.
                b.toViewConnectivity()
                b.OverwritingInputMerger()
                b.toViewConnectivity()
                b.toViewConnectivity()
            }
        }
    }
