/*
 * Composes one home-feed entry per index. The list calls the four-argument invoke, which unboxes
 * its arguments and passes them to content. content then renders the FeedBlock at that index
 * through the fragment, together with the current flag from state.
 */
package com.prirero.android.homefeed

import o.Composer
import o.BooleanProvider
import o.ItemScope
import o.FeedBlock

class HomeFeedItemContent(
    private val items: List<Any>,
    private val fragment: HomeFeedComposeFragment,
    private val state: BooleanProvider<Boolean>
) : (Any, Any, Any, Any) -> Unit {
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any) {
        content(
            p1 as ItemScope,
            (p2 as Number).toInt(),
            p3 as Composer,
            (p4 as Number).toInt()
        )
    }

    fun content(
        item: ItemScope,
        index: Int,
        composer: Composer,
        i3: Int
    ) {
        var i3: Int = i3
        // Marks which parameters changed so the item can be skipped when nothing did
        if ((i3 and 14) == 0) {
            i3 = i3 or if (composer.changed(item)) 4 else 2
        }
        if ((i3 and 112) == 0) {
            i3 = i3 or if (composer.changedInt(index)) 32 else 16
        }
        // With an incoming i3 of 0 and neither argument changed, i3 becomes 2 or 16 = 18, which
        // masks to 18 rather than 146, so the item is still drawn.
        if ((i3 and 731) != 146 || !composer.isSkipping()) {
            val n = items[index] as FeedBlock
            val a = state.value
            fragment.toComposable(n, a, composer, 520)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
