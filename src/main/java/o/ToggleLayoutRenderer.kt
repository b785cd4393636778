/*
 * Emits a horizontal row layout node that holds a checkbox or a radio control followed by an 8 dp
 * spacer. The row node gets its measure policy and composition locals as it is created or reused.
 * Each startGroup is closed by an endGroup in reverse order, so the composer's group structure
 * stays balanced. Both controls show the checked state, colored from the theme's base color and
 * first accent.
 */
package o

import androidx.compose.ui.unit.LayoutDirection

internal class ToggleLayoutRenderer (
	private val useCheckbox: Boolean,
	private val checked: Boolean,
	private val writer: ThemeColors,
	private val type: Int,
) : (ContentScope, UiComposer, Number) -> Unit {
	override fun invoke(scope: ContentScope, composer: UiComposer, changed: Number) {
		composer.let { it ->
			it.startGroup(693286680)
			val modifier = UiModifier.Default
			val measurePolicy = RowLayouts.measurePolicy(Arrangements.start(), Alignments.Defaults.top(), it)
			it.startGroup(-1323940314)
			val density = it.consume(UiLocals.density()) as ScreenDensity
			val layoutDirection = it.consume(UiLocals.layoutDirection()) as LayoutDirection
			val viewConfig = it.consume(UiLocals.viewConfiguration()) as ViewConfig
			val nodeFactory = UiNode.Setters.creator()
			val materializer = Layouts.materializer(modifier)
			if (!(it.applier() is NodeApplier)) {
				throw IllegalStateException("Invalid applier".toString())
			}
			it.startNode()
			// A new node is built only while the composer is inserting, and on recomposition the
			// existing node is reused.
			if (it.isInserting()) {
				it.createNode(nodeFactory)
			} else {
				it.useNode()
			}
			it.disableReuse()
			NodeUpdates.set(it, measurePolicy, UiNode.Setters.setMeasurePolicy())
			NodeUpdates.set(it, density, UiNode.Setters.setDensity())
			NodeUpdates.set(it, layoutDirection, UiNode.Setters.setLayoutDirection())
			NodeUpdates.set(it, viewConfig, UiNode.Setters.setViewConfig())
			it.enableReuse()
			materializer.invoke(NodeUpdater<UiNode>(it), it, 0)
			it.startGroup(2058660585)
			if (useCheckbox) {
				it.startGroup(-841051329)
				val baseColor = writer.baseColor
				// Needs at least one accent, because an empty accents list throws here.
				val accentColor = writer.accents[0].color
				// The bits of type shifted down by 12 and masked with 0xe are merged with 0x30, so
				// for type 0x2000 the value passed is 0x32.
				CheckboxControl.render(checked, null, null, false, null,
					CheckboxControlDefaults.colors(baseColor, accentColor, 0L, 0L, 0L, it, 28), it,
					((type shr 12) and 0xe) or 0x30, 28)
				it.endGroup()
			} else {
				it.startGroup(-841050882)
				val baseColor = writer.baseColor
				val accentColor = writer.accents[0].color
				// Takes the same arguments and flags as the checkbox branch, so switching
				// useCheckbox changes only which control is drawn.
				RadioControl.render(checked, null, null, false, null,
					RadioControlDefaults.colors(baseColor, accentColor, 0L, it, 4), it,
					((type shr 12) and 0xe) or 0x30, 28)
				it.endGroup()
			}
			SpacerBox.render(SizeModifiers.width(UiModifier.Default, DpValue.of(8.0F)), it, 6)
			it.endGroup()
			it.endNode()
			it.endGroup()
			it.endGroup()
		}
	}
}
