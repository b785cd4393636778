/*
 * Sets binding.sorting to QnASorting.TimeAscending and then passes false to state, the same effect
 * as SortTimeAscendingAction.
 */
package qna

import com.prirero.android.ui.livestream.state.QnASorting
import o.am

class SortNewestAction(
    private val binding: QnaState,
    private val state : am<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        binding.sorting.ProtoBufTypeBuilder(QnASorting.TimeAscending)
        state.ProtoBufTypeBuilder(false)
    }
}
