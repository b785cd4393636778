/*
 * Draws a tab's title as text with ellipsis overflow inside a box layout node aligned top-start.
 * It opens nested composer groups and then either creates or reuses the layout node. It sets the
 * node's measure policy, plus the density, layout direction and view configuration read from
 * composition locals, and applies the modifier. It then emits the text and closes the node and
 * groups in reverse order. The text is the tab title passed through the translation helper, and
 * its color depends on dark mode and selection.
 */
package com.prirero.android.attendancescanner.ui.container

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.attendancescanner.ui.SessionScannerTab
import lib.AlignmentSet
import lib.BoxLayouts
import lib.CompositionLocals
import lib.LayoutMeasurePolicy
import lib.ModifierMaterializer
import lib.NodeApplier
import lib.NodeUpdater
import lib.NodeUpdates
import lib.ScreenDensity
import lib.SlotComposer
import lib.TextOverflowKind
import lib.TextViews
import common.TranslationHelper
import lib.UiModifier
import lib.UiNode
import lib.ViewSettings

internal class TabTitleContent(
    private val trHelper: TranslationHelper,
    private val item: SessionScannerTab,
    private val isInDarkMode: Boolean,
    private val localColors: SessionAttendanceColors,
    private val selected: Boolean
) : (SlotComposer, Int) -> Unit {

    override fun invoke(composer: SlotComposer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
            return
        }
        // Layout node wrapping the title, emitted inline
        composer.startGroup(733328855)
        val modifier = UiModifier.DEFAULT as UiModifier
        val measurePolicy: LayoutMeasurePolicy =
            BoxLayouts.rememberMeasurePolicy(AlignmentSet.Companion.topStart(), false, composer)
        composer.startGroup(-1323940314)
        val density = composer.readLocal(CompositionLocals.density()) as ScreenDensity
        val layoutDirection = composer.readLocal(CompositionLocals.layoutDirection()) as LayoutDirection
        val viewConfiguration = composer.readLocal(CompositionLocals.viewConfiguration()) as ViewSettings
        val factory = UiNode.Companion.nodeFactory()
        val materializer = ModifierMaterializer.materializerOf(modifier)
        // The node can only be built through a NodeApplier; any other applier stops composition
        // with an IllegalStateException from error().
        if (composer.applier() !is NodeApplier<*>) {
            error("Invalid applier")
        }
        composer.startReusableNode()
        // On first composition a new node is created from the factory; on later recompositions the
        // node already at this position is used instead.
        if (composer.isInserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        NodeUpdates.set(composer, measurePolicy, UiNode.Companion.measurePolicySetter())
        NodeUpdates.set(composer, density, UiNode.Companion.densitySetter())
        NodeUpdates.set(composer, layoutDirection, UiNode.Companion.layoutDirectionSetter())
        NodeUpdates.set(composer, viewConfiguration, UiNode.Companion.viewConfigurationSetter())
        composer.enableReusing()
        materializer(NodeUpdater(composer), composer, 0)
        composer.startGroup(2058660585)

        val text = trHelper.translate(item.title)
        // Dark mode takes precedence over selection. In dark mode every title uses primaryText,
        // selected or not; otherwise the selected tab uses eventPrimary and the rest use
        // secondaryText.
        val contentColor =
            when {
                isInDarkMode -> localColors.primaryText
                selected -> localColors.eventPrimary
                else -> localColors.secondaryText
            }

        TextViews.text(
            text, null, contentColor, 0L, null, null, null, 0L, null,
            null, 0L, TextOverflowKind.Companion.ellipsis(), false,
            1, 0, null, null, composer, 0, 3120, 120826
        )
        // The ends mirror the starts: the inner group, then the node, then the two outer groups.
        // Adding or removing a start call without its matching end unbalances the composer.
        composer.endGroup()
        composer.endNode()
        composer.endGroup()
        composer.endGroup()
    }
}
