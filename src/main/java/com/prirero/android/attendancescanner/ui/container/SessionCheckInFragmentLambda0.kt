/*
 * Builds the next layer of the check-in screen when invoked. It forwards every captured value,
 * unchanged, into a new SessionCheckInFragmentLambda1, wrapped through
 * SourceLoaderreload1invokeSuspendinlinedloaddefault4, and passes that wrapper to
 * getKeyInfoCount.findIgnoreUnknownProperties along with the secondary background colour.
 */
package com.prirero.android.attendancescanner.ui.container

import com.prirero.android.attendancescanner.ui.CheckInButtonType
import com.prirero.android.attendancescanner.ui.SessionCheckInUiState
import kotlinx.coroutines.CoroutineScope
import o.SourceLoaderreload1invokeSuspendinlinedloaddefault4
import o.TrHelper
import o.b3
import o.bl
import o.getBookmarks
import o.getKeyInfoCount
import o.setRumEventMapperdd_sdk_android_release
import kotlin.jvm.functions.Function3

/**
 * Colors is the only value this class reads itself; the other eleven constructor values are stored
 * only to be handed on to Lambda1.
 */
internal class SessionCheckInFragmentLambda0(private val colors: SessionAttendanceColors, private val sheetState: getBookmarks,
    private val screenStateDelegate: bl<SessionCheckInUiState>, private val trHelper: TrHelper, private val scope: CoroutineScope,
    private val onRegisterPax: (String, CheckInButtonType) -> Unit, private val isInDarkMode: Boolean, private val pagerState: setRumEventMapperdd_sdk_android_release,
    private val onPaxClicked: (String) -> Unit, private val onQRCodeScanned: (String) -> Unit, private val onSearchTextChanged: (String) -> Unit,
    private val fragment: SessionCheckInFragment) : Function2<b3, Int, Unit> {
    override fun invoke(b: b3, i: Int) {
        // When i masked with 11 equals 2 and b.accessget_navViewp() is true, only
        // b.MetadataSource() runs; for example i = 0 gives 0 and takes the else branch.
        if ((i and 11) == 2 && b.accessget_navViewp()) {
            b.MetadataSource()
        } else {
            val rectangleShape = colors.getSecondaryBackground_0d7_KjU()
            // The twelve captured values reach Lambda1 in the same order the constructor received
            // them, so both constructors must change together.
            val content = SourceLoaderreload1invokeSuspendinlinedloaddefault4.BuiltInFictitiousFunctionClassFactory(b, -1926469046, SessionCheckInFragmentLambda1(colors, sheetState, screenStateDelegate, trHelper, scope, onRegisterPax, isInDarkMode, pagerState, onPaxClicked, onQRCodeScanned, onSearchTextChanged,
                fragment))
            // rectangleShape holds the colour from getSecondaryBackground_0d7_KjU, and the cast
            // lets the wrapper fill the three-argument function parameter.
            getKeyInfoCount.findIgnoreUnknownProperties(null, null, null, null, null, null, 0, false, null, false,
                null, 0.0f, 0L, 0L, 0L, rectangleShape, 0L, content as Function3<Any?, b3?, Int?, Unit?>?, b, 0, 12582912, 98303)
        }
    }
}
