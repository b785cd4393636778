/*
 * Emits a vertical column layout node and, when there are entries, renders the word cloud inside
 * it. Entries are sorted by votes, highest first, before rendering. Highlights come from the
 * content's word cloud, or an empty list when it has none. Group and node starts are closed in
 * reverse order, so the composition structure stays balanced.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.prirero.android.ui.livestream.model.WordCloudEntry

class WordCloudRenderer (
	private val intent: List<WordCloudEntry>?,
	private val content: InteractionContent,
) : (ContentScope, UiComposer, Number) -> Unit {
	override fun invoke(scope: ContentScope, composer: UiComposer, type: Number) {
		composer.let { it ->
			it.startGroup(-483455358)
			val modifier = UiModifier.Default
			val measurePolicy = ColumnLayouts.measurePolicy(Arrangements.top(), Alignments.Defaults.start(), it)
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
			// Creates the node on first composition and reuses it on later ones.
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
			var entries = intent
			// A null list and an empty list are both turned into null, so in either case nothing
			// is rendered inside the column.
			if (entries == null || entries.isEmpty()) {
				entries = null
			}
			it.startGroup(-2069647149)
			if (entries != null) {
				val highlights = content.wordCloud?.highlights ?: emptyList()
				// Entries ordered by votes, highest first
				WordCloudView.render(entries.sortedWith(VotesDescendingComparator<WordCloudEntry>()), highlights, it, 72, 0)
			}
			// Closes the entries group even when nothing was rendered, so the groups stay paired.
			it.endGroup()
			it.endGroup()
			it.endNode()
			it.endGroup()
			it.endGroup()
		}
	}
}
