/*
 * Composes one row of a lazy list: the name at the given index is shown as a 76 dp letter avatar
 * with the name beside it as 14 sp text, all inside one layout node measured by a column policy.
 * The avatar bitmap and its size modifier are kept in the composer's remembered slots, so they are
 * built on first composition and reused afterwards. Groups and the node are opened in a fixed
 * order and closed in reverse, and the composer's slot table depends on that pairing.
 */
package com.prirero.android.offline.sessiondetails

import android.content.res.Resources
import androidx.compose.ui.unit.LayoutDirection
import o.AndroidUiImage
import o.ColumnContentScope
import o.ColumnContentScopeImpl
import o.ColumnPolicies
import o.DrawableBitmaps
import o.Dps
import o.ImageComposables
import o.ItemScope
import o.LetterAvatars
import o.Paddings
import o.Sizes
import o.TextComposables
import o.TextUnits
import o.UiAlignment
import o.UiApplier
import o.UiArrangement
import o.UiComposer
import o.UiCompositionLocals
import o.UiDensity
import o.UiImage
import o.UiLayouts
import o.UiMeasurePolicy
import o.UiModifier
import o.UiNode
import o.UiSkippableUpdater
import o.UiUpdater
import o.UiViewConfiguration

/** One list row: a letter avatar for the name and the name beside it. */
class ItemContentLambda(
    private val names: List<String>,
    private val textColor: Long
) : (ItemScope, Int, UiComposer, Int) -> Unit {

    override fun invoke(scope: ItemScope, index: Int, composer: UiComposer, changed: Int) {
        content(scope, index, composer, changed)
    }

    fun content(scope: ItemScope, index: Int, composer: UiComposer, changed: Int) {
        // When the caller leaves the scope bits (mask 0xe) unset, the composer is asked about the
        // scope, and the answer is recorded as 4 if it changed or 2 if it did not.
        var dirty = if ((changed and 0xe) == 0) {
            changed or (if (composer.changed(scope)) 4 else 2)
        } else {
            changed
        }
        // The index is handled the same way in the 0x70 bits: 32 means changed and 16 means
        // unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInt(index)) 32 else 16)
        }
        // Skipping requires the masked bits to equal 146 = 128 + 16 + 2. That is both unchanged
        // flags plus the 128 bit from the caller, and the composer must also permit the skip.
        if ((dirty and 0x2db) == 146 && composer.shouldSkip()) {
            composer.skipToGroupEnd()
            return
        }
        val name = names[index]

        // Avatar image, built once and remembered
        composer.startReplaceableGroup(-492369756)
        var image = composer.rememberedValue()
        // The empty sentinel comes back only on the first composition of this group, so the avatar
        // is drawn once. For example, at a density of 2.0 the bitmap is 152 by 152 pixels.
        if (image === UiComposer.empty()) {
            val drawable = LetterAvatars.create(LetterAvatars.initials(name), LetterAvatars.colorFor(name.hashCode()))
            val bitmap = DrawableBitmaps.toBitmap(
                drawable,
                (Resources.getSystem().displayMetrics.density * 76.0F).toInt(),
                (Resources.getSystem().displayMetrics.density * 76.0F).toInt(),
                4
            )
            image = AndroidUiImage(bitmap)
            composer.updateRememberedValue(image)
        }
        composer.endReplaceableGroup()
        val avatar = image as UiImage

        composer.startReplaceableGroup(-492369756)
        var imageModifier = composer.rememberedValue()
        if (imageModifier === UiComposer.empty()) {
            imageModifier = Sizes.size(UiModifier, Dps.of(76.0F))
            composer.updateRememberedValue(imageModifier)
        }
        composer.endReplaceableGroup()
        val avatarModifier = imageModifier as UiModifier

        val rowModifier = Paddings.sides(UiModifier, 0.0F, 0.0F, Dps.of(12.0F), 0.0F, 11)
        val horizontal: UiAlignment.Horizontal = UiAlignment.horizontal()
        composer.startReplaceableGroup(-483455358)
        val measurePolicy: UiMeasurePolicy = ColumnPolicies.measurePolicy(UiArrangement.vertical(), horizontal, composer)
        composer.startReplaceableGroup(-1323940314)
        val density = composer.consume(UiCompositionLocals.density()) as UiDensity
        val layoutDirection = composer.consume(UiCompositionLocals.layoutDirection()) as LayoutDirection
        val viewConfiguration = composer.consume(UiCompositionLocals.viewConfiguration()) as UiViewConfiguration
        val factory: () -> UiNode = UiNode.factory()
        val materialized: (UiSkippableUpdater<UiNode>, UiComposer, Int) -> Unit = UiLayouts.materializerOf(rowModifier)
        // Node creation below works only with a UiApplier, and any other applier stops here with
        // an exception.
        if (composer.applier() !is UiApplier) {
            throw IllegalStateException("Invalid applier")
        }
        composer.startReusableNode()
        // A new node is created while inserting; otherwise the node already at this position is
        // reused.
        if (composer.isInserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Reusing is switched off while the measure policy and the three composition locals are
        // written into the node, then switched back on.
        composer.disableReusing()
        UiUpdater.set(composer, measurePolicy, UiNode.setMeasurePolicy())
        UiUpdater.set(composer, density, UiNode.setDensity())
        UiUpdater.set(composer, layoutDirection, UiNode.setLayoutDirection())
        UiUpdater.set(composer, viewConfiguration, UiNode.setViewConfiguration())
        composer.enableReusing()
        materialized.invoke(UiSkippableUpdater<UiNode>(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        val columnScope: ColumnContentScope = ColumnContentScopeImpl
        ImageComposables.image(avatar, "", avatarModifier, composer, 440)
        // The font size puts the float's bits in the low 32 bits and 1 in the high 32 bits.
        TextComposables.text(
            name,
            Paddings.sides(UiModifier, 0.0F, Dps.of(12.0F), 0.0F, 0.0F, 13),
            textColor,
            // 14 sp, packed as a text unit
            TextUnits.ofPacked((14.0F.toBits().toLong() and 0xffffffffL) or 0x100000000L),
            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 3120, 0, 131056
        )
        // Closes, innermost first, the content group, the node, and the two outer groups opened
        // before the measure policy and the locals were read.
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }
}
