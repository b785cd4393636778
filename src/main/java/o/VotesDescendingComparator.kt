/*
 * Orders word cloud entries by vote count, highest first, by comparing its arguments in swapped
 * order.
 */
package o

import com.prirero.android.ui.livestream.model.WordCloudEntry

class VotesDescendingComparator<T> : java.util.Comparator<WordCloudEntry> {
	override fun compare(first: WordCloudEntry, second: WordCloudEntry) = compareValues(
		second.votes,
		first.votes,
	)
}
