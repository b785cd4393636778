/*
 * Draws a rounded, green-backed status row holding a tick icon, an 8dp gap and a grey loading
 * label, by emitting the row layout node directly through the composer. The label depends on
 * whether live results are shown for an open poll. Groups and the node nest strictly, so each
 * start call needs its matching end in reverse order.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.R
import kotlin.Unit
import kotlin.jvm.functions.Function3

class PollComposeContent(
    private val state: PollState,
    private val translations: Translations
) : Function3<ContentScope, UiComposer, Int, Unit> {
    override fun invoke(scope: ContentScope, composer: UiComposer, changed: Int) {
        // The live-results text is used only while results are shown and the poll is not closed;
        // otherwise the plain loading text is used.
        val inProgressLabel = if (state.showResults && !state.closed) translations.translate("live-stream.polling.loading_results_live") else translations.translate("live-stream.polling.loading")
        // Modifiers wrap from the inside out: full width, 16dp padding outside the background, a
        // 44dp minimum size, the rounded background, then 8dp padding inside it.
        val rowModifier = PaddingModifiers.padAll(
            BackgroundModifiers.background(
                SizeModifiers.minSize(
                    PaddingModifiers.pad(
                        SizeModifiers.fillWidth(UiModifier.NONE),
                        0.0f, Dimensions.dp(16.0f), 0.0f, 0.0f, 13
                    ),
                    0.0f, Dimensions.dp(44.0f), 1
                ),
                ColorResources.colorOf(R.color.green_success_progress, composer),
                RoundedShapes.rounded(Dimensions.dp(8.0f))
            ),
            Dimensions.dp(8.0f)
        )
        val verticalAlignment = Alignments.Presets.top()
        composer.startGroup(693286680)
        val measurePolicy = RowLayouts.measurePolicy(Arrangements.start(), verticalAlignment, composer)
        composer.startGroup(-1323940314)
        val density = composer.consume(ConsumerKt.density()) as ScreenDensity
        val layoutDirection = composer.consume(ConsumerKt.layoutDirection()) as LayoutDirection
        val viewSettings = composer.consume(ConsumerKt.viewConfiguration()) as ViewSettings
        val nodeFactory = UiNode.Setters.factory()
        val content = Materializers.materializerOf(rowModifier)
        // Any other applier type cannot host this node, so composition stops with
        // IllegalStateException.
        if (composer.getApplier() !is NodeApplier) {
            throw IllegalStateException("Invalid applier")
        }

        composer.startNode()
        // A new node is created on insertion; on recomposition the existing node is reused.
        if (composer.isInserting()) {
            composer.createNode(nodeFactory)
        } else {
            composer.useNode()
        }

        composer.disableReuse()
        NodeUpdater.set(composer, measurePolicy, UiNode.Setters.setPolicy())
        NodeUpdater.set(composer, density, UiNode.Setters.setDensity())
        NodeUpdater.set(composer, layoutDirection, UiNode.Setters.setLayoutDirection())
        NodeUpdater.set(composer, viewSettings, UiNode.Setters.setViewSettings())
        composer.enableReuse()

        // The materialized modifier is applied to the node before its children are emitted.
        content.invoke(SkippableNodeUpdater<UiNode>(composer), composer, 0)
        composer.startGroup(2058660585)
        IconViews.icon(
            PainterResources.painterOf(R.drawable.ic_polling_correct, composer, 0),
            "",
            null,
            UiColor.Presets.tint(),
            composer,
            3128,
            4
        )
        Spacers.spacer(
            SizeModifiers.size(UiModifier.NONE, Dimensions.dp(8.0f)),
            composer,
            6
        )
        // Packed colour value 0xFF4A4A4A shifted into the upper 32 bits
        TextViews.text(
            inProgressLabel, null,
            UiColor.fromBits((4283058762L and 0xffffffffL) shl 32),
            0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131066
        )
        // Closes the content group, then the node, then the two outer groups, reversing the order
        // they were opened.
        composer.endGroup()
        composer.endNode()
        composer.endGroup()
        composer.endGroup()
    }
}
