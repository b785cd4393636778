/*
 * Writes QnASorting.Upvotes into binding.sorting, then passes false to state, in that order, on
 * each invocation.
 */
package qna

import com.prirero.android.ui.livestream.state.QnASorting
import o.am

class SortUpvotesAction(
    private val binding: QnaState,
    private val state : am<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        binding.sorting.ProtoBufTypeBuilder(QnASorting.Upvotes)
        state.ProtoBufTypeBuilder(false)
    }
}
