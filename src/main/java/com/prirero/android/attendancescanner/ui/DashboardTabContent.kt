/*
 * Emits one dashboard tab's label as a function object that the caller invokes with a composer and
 * change flags. invoke either skips, or builds a node: it sets measurePolicy and three values read
 * from the composer, runs the update lambda, emits roots.translate(item.title) in tintColor, then
 * makes four closing calls.
 */
package com.prirero.android.attendancescanner.ui

import androidx.compose.ui.unit.LayoutDirection
import o.FlowableRepeatRepeatSubscriber
import o.Roots
import o.Store
import o.TokenFilter
import o.b3
import o.d0
import o.ec
import o.getFirst
import o.le
import o.m8
import o.mf
import o.native_removeBookmarksForPage
import o.setOverlaidAnnotations
import o.withAdditionalKeyDeserializers
import o.wn

private class DashboardTabContent(
    private val roots: Roots,
    private val item: PaxListTab,
    private val tintColor: Long,
) : (b3, Int) -> Unit {

    override fun invoke(composer: b3, changed: Int) {
        // Skips only when the masked flags equal 2 and the composer agrees. For example, changed =
        // 6 gives 6 and 0xb = 2, so it may skip, while changed = 3 gives 3 and always renders.
        if ((changed and 0xb) == 2 && composer.accessget_navViewp()) {
            composer.MetadataSource()
            return
        }
        // Layout node holding the translated tab title in the tint colour
        composer.ProtoBufTypeBuilder(733328855)
        val modifier: ec = ec.native_onBookmarkMouseUpEvent_3
        val measurePolicy: le = TokenFilter.ProtoBufTypeBuilder(getFirst.ProtoBufTypeBuilder.setCurrentDocument(), false, composer)
        composer.ProtoBufTypeBuilder(-1323940314)
        val density: wn = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent())
        val layoutDirection: LayoutDirection = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity())
        val viewConfiguration: setOverlaidAnnotations = composer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument())
        val factory: () -> mf = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val skippableUpdate: (FlowableRepeatRepeatSubscriber<mf>, b3, Int) -> Unit = m8.ProtoBufTypeBuilder(modifier)
        // Fails with "Invalid applier" before any node work if the composer's value is not a
        // Store.
        check(composer.accessconstructMessage() is Store<*>) { "Invalid applier" }
        composer.hasFeature()
        // factory is handed over only when this flag is true; otherwise whenAvailable runs.
        if (composer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            composer.ProtoBufTypeBuilder(factory)
        } else {
            composer.whenAvailable()
        }
        composer.native_onBookmarkMouseUpEvent()
        // Each value goes with its own findIgnoreUnknownProperties accessor, and all four run
        // before the update lambda.
        d0.effectTypeIsVoIP(composer, measurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(composer, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(composer, layoutDirection, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(composer, viewConfiguration, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        composer.findIgnoreUnknownProperties()
        skippableUpdate(FlowableRepeatRepeatSubscriber(composer), composer, 0)
        composer.ProtoBufTypeBuilder(2058660585)
        // Only the title, tintColor, the composer and the final ints are set; the other slots get
        // null, 0, 0L or false.
        withAdditionalKeyDeserializers.BuiltInFictitiousFunctionClassFactory(
            roots.translate(item.title),
            null, tintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131066,
        )
        // These four calls close the body in a fixed order after the three integer-keyed calls
        // above, so change both sides together.
        composer.toViewConnectivity()
        composer.OverwritingInputMerger()
        composer.toViewConnectivity()
        composer.toViewConnectivity()
    }
}
