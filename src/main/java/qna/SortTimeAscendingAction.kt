/*
 * Writes QnASorting.TimeAscending into binding.sorting, then passes false to state, in that order,
 * on each invocation.
 */
package qna

import com.prirero.android.ui.livestream.state.QnASorting
import o.am

class SortTimeAscendingAction(
    private val binding: QnaState,
    private val state : am<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        binding.sorting.ProtoBufTypeBuilder(QnASorting.TimeAscending)
        state.ProtoBufTypeBuilder(false)
    }
}
