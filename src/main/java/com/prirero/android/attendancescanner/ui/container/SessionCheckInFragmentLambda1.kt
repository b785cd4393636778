/*
 * Builds the layer below Lambda0. It reads the current tabs from the UI-state holder, takes the
 * primary background colour and two colours from putAsTlv.ProtoBufTypeBuilder, and passes them
 * with sheetState to DefaultFlingBehaviorperformFling21.BuiltInFictitiousFunctionClassFactory. Two
 * nested lambdas split the captured values. SessionCheckInFragmentLambda1_1 gets onRegisterPax,
 * sheetState, scope and trHelper, and SessionCheckInFragmentLambda2 gets the tabs, the other
 * callbacks and the fragment.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import o.DefaultFlingBehaviorperformFling21
import o.SourceLoaderreload1invokeSuspendinlinedloaddefault4
import o.TrHelper
import o.WindowRecomposerPolicycreateAndInstallWindowRecomposerunsetJob1
import o.b3
import o.bl
import o.getBookmarks
import o.putAsTlv
import o.setRumEventMapperdd_sdk_android_release
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

internal class SessionCheckInFragmentLambda1(private val colors: SessionAttendanceColors, private val sheetState: getBookmarks,
    private val screenStateDelegate: bl<SessionCheckInUiState>, private val trHelper: TrHelper, private val scope: CoroutineScope,
    private val onRegisterPax: (String, CheckInButtonType) -> Unit, private val isInDarkMode: Boolean, private val pagerState: setRumEventMapperdd_sdk_android_release,
    private val onPaxClicked: (String) -> Unit, private val onQRCodeScanned: (String) -> Unit, private val onSearchTextChanged: (String) -> Unit,
    private val fragment: SessionCheckInFragment) : Function3<WindowRecomposerPolicycreateAndInstallWindowRecomposerunsetJob1, b3, Int, Unit> {
    override fun invoke(layoutId: WindowRecomposerPolicycreateAndInstallWindowRecomposerunsetJob1, b: b3, i: Int) {
        // i masked with 81 must equal 16 for the short path, so i = 16 with a true
        // b.accessget_navViewp() calls only b.MetadataSource(). For i = 17 the mask gives 17, so
        // the content is built.
        if ((i and 81) == 16 && b.accessget_navViewp()) {
            b.MetadataSource()
        } else {
            // The tabs come from the state value returned at this call and go to Lambda2 as a
            // list, while Lambda2 still receives screenStateDelegate itself for its own reads.
            val tabs = screenStateDelegate.effectTypeIsVoIP().tabs
            val rectangleShape = colors.getPrimaryBackground_0d7_KjU_2()
            val sheetContentColor = putAsTlv.ProtoBufTypeBuilder.OverwritingInputMerger()
            val scrimColor = putAsTlv.ProtoBufTypeBuilder.ProtoBufTypeBuilder()
            // The first wrapped lambda is the first argument and the second comes after the three
            // colours. The second-to-last argument shifts
            // getBookmarks.native_onBookmarkMouseUpEvent left by 6 bits and ORs in 0x6d80006.
            DefaultFlingBehaviorperformFling21.BuiltInFictitiousFunctionClassFactory(SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(b, 1506562424, SessionCheckInFragmentLambda1_1(trHelper, colors, screenStateDelegate, scope, sheetState,
                onRegisterPax)) as Function3<Any?, b3, Int, Unit>, null, sheetState, null, 0.0f, rectangleShape,
                sheetContentColor, scrimColor, SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(b, -1894468112, SessionCheckInFragmentLambda2(colors, tabs, isInDarkMode,
                pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged, screenStateDelegate, fragment, scope, trHelper)) as Function2<b3, Int, Unit>, b, getBookmarks.native_onBookmarkMouseUpEvent shl 6 or 0x6d80006, 26)
        }
    }
}
