/*
 * Emits a layout node measured by MaxSizeMeasurePolicy, with content from the coordinator lambda,
 * following the composer's change-bit protocol. Bits from changed and default are folded into
 * dirty. The body is skipped when those bits report no change and the composer allows it.
 * Otherwise four values are written into the node, the modifier is materialized, and the
 * coordinator runs between the composer's group calls. When the composer returns a scope, a lambda
 * re-invokes this function.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

fun LayoutContent(
    modifier: ec?,
    coordinator: (b3, Int) -> Unit,
    composer: b3,
    changed: Int,
    default: Int,
) {
    val restartComposer = composer.findIgnoreUnknownProperties(-2105228848)
    var currentModifier = modifier
    // Bit 1 of default marks an omitted modifier, which is then replaced by
    // ec.native_onBookmarkMouseUpEvent_3 before use.
    val modifierDefaulted = default and 1
    var dirty: Int
    if (modifierDefaulted != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        // Only when the caller left the modifier's bits at 0 does the composer's check of it
        // choose 4 or 2.
        dirty = (if (restartComposer.effectTypeIsVoIP(currentModifier)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((default and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restartComposer.ProtoBufTypeBuilder(coordinator)) 32 else 16)
    }
    // Nothing changed and skipping is allowed: jump over the group.
    if ((dirty and 0x5b) == 18 && restartComposer.accessget_navViewp()) {
        restartComposer.MetadataSource()
    } else {
        if (modifierDefaulted != 0) {
            currentModifier = ec.native_onBookmarkMouseUpEvent_3
        }
        val measurePolicy: le = MaxSizeMeasurePolicy
        restartComposer.ProtoBufTypeBuilder(-1323940314)
        val density = restartComposer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.native_onBookmarkMouseUpEvent()) as wn
        val direction = restartComposer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.toViewConnectivity()) as LayoutDirection
        val annotations = restartComposer.BuiltInFictitiousFunctionClassFactory(native_removeBookmarksForPage.setCurrentDocument()) as setOverlaidAnnotations
        val constructor: () -> mf = mf.findIgnoreUnknownProperties.ProtoBufTypeBuilder()
        val materializer = `m8$3`(currentModifier)
        val skippableContent = ToStringSerializer(-1586257396, true)
        skippableContent.native_onBookmarkMouseUpEvent(materializer)
        @Suppress("UNCHECKED_CAST")
        val decorator = skippableContent as (Any?, b3, Int) -> Any?
        // Change bits of the content argument, moved to the position the group expects.
        val groupChanged = (((((dirty shl 3) and 0x70) or ((dirty shr 3) and 0xe)) shl 9) and 0x1c00) or 6
        // Any applier other than a Store aborts with an exception.
        if (restartComposer.accessconstructMessage() !is Store) {
            throw IllegalStateException("Invalid applier")
        }
        restartComposer.hasFeature()
        // The constructor is handed to the composer only when this call returns true; otherwise
        // whenAvailable runs instead.
        if (restartComposer.r8lambdaJJkuY_VzJ9G13RnipEnk1Vfod1c_2()) {
            restartComposer.ProtoBufTypeBuilder(constructor)
        } else {
            restartComposer.whenAvailable()
        }
        // Each call pairs a value with a function from mf.findIgnoreUnknownProperties, in the
        // fixed order policy, density, direction, annotations.
        d0.effectTypeIsVoIP(restartComposer, measurePolicy, mf.findIgnoreUnknownProperties.native_onBookmarkMouseUpEvent())
        d0.effectTypeIsVoIP(restartComposer, density, mf.findIgnoreUnknownProperties.BuiltInFictitiousFunctionClassFactory())
        d0.effectTypeIsVoIP(restartComposer, direction, mf.findIgnoreUnknownProperties.findIgnoreUnknownProperties())
        d0.effectTypeIsVoIP(restartComposer, annotations, mf.findIgnoreUnknownProperties.OverwritingInputMerger())
        decorator(FlowableRepeatRepeatSubscriber<mf>(restartComposer), restartComposer, 0)
        restartComposer.ProtoBufTypeBuilder(2058660585)
        // Example: dirty 22 gives (176 and 0x70) or (2 and 0xe), which is 50. Shifted left 9 and
        // masked, that is 1024, and adding 6 gives 1030. Then 1030 shr 9 and 0xe hands the
        // coordinator 2.
        coordinator(restartComposer, (groupChanged shr 9) and 0xe)
        restartComposer.toViewConnectivity()
        restartComposer.OverwritingInputMerger()
        restartComposer.toViewConnectivity()
    }
    // A null scope means nothing is registered for later re-invocation.
    val scope = restartComposer.setIconSize()
    if (scope != null) {
        val capturedModifier = currentModifier
        // Recomposes this function with the forced-change bit set.
        scope.effectTypeIsVoIP { nextComposer: b3, _: Int ->
            val forced = changed or 1
            val lowBits = 0x12492492 and forced
            val highBits = 0x24924924 and forced
            // Example: changed 4 gives forced 5, lowBits 0 and highBits 4, so the passed bits are
            // 1 or 2 or 0, which is 3. Bit 0 always stays set, so dirty and 0x5b is odd, never 18,
            // and the skip cannot happen.
            LayoutContent(
                capturedModifier,
                coordinator,
                nextComposer,
                (forced and 0xc9249249.toInt()) or ((highBits shr 1) or lowBits) or ((lowBits shl 1) and highBits),
                default,
            )
        }
    }
}
